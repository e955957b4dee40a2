package x4;

/** Stand-in for an internal type of the FastAdapter select extension (com.mikepenz), named by the
 * library branch of app.home.callbacks.HomeClickListener: only the members it uses. */
public class a_2 implements s4.f_2 {
    public boolean b;
    public boolean c;
    public boolean d;
    public s4.d_2 a;
    public k4.q_2 e;

    public v.c_2 b() {
        return null;
    }

    public void a(u4.a_2 key, int position, Object payload) {
    }

    public void c(s4.e_2 item, u4.a_2 key, int position, boolean fireEvent, boolean considerSelectableFlag) {
    }
}
