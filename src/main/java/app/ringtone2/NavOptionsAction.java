package app.ringtone2;

// Builder actions for navigation options with animations
public final class NavOptionsAction extends h5.i_2 implements g5.l_2 {
    /**
     * Kind 0 fills the four animation fields, and kind 1 applies kind 0 to a nav options builder.
     */
    public static final NavOptionsAction animatedOptions = new NavOptionsAction(1, 0); // Sets the animation resources

    public static final NavOptionsAction navOptions = new NavOptionsAction(1, 1); // Applies the animations to the navigation options

    public final int kind;

    public NavOptionsAction(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object f(Object o) {
        switch (kind) {
            case 0:
                {
                    v0.d_2 anim = (v0.d_2) o;
                    h5.h_2.e("$this$anim", anim);
                    // Animation resources for the navigation transitions
                    anim.a = 2130837538;
                    anim.b = 2130837539;
                    anim.c = 2130837540;
                    anim.d = 2130837541;
                    return V4.j.a;
                }
            default:
                {
                    v0.B_2 builder = (v0.B_2) o;
                    h5.h_2.e("$this$navOptions", builder);
                    // Delegating to the shared kind-0 instance gives every navOptions use the same
                    // four animations.
                    builder.a(animatedOptions);
                    return V4.j.a;
                }
        }
    }
}
