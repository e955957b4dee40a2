package androidx.lifecycle;

import kotlinx.coroutines.CoroutineScope;

/**
 * Stand-in under a short name for LifecycleOwnerKt and ViewModelKt together: the app's code
 * calls them on many lines, so it hands each call on to the
 * real one. {@code f} is lifecycleScope, {@code h} viewModelScope.
 */
public final class d0 {
    private d0() {
    }

    public static LifecycleCoroutineScope f(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static CoroutineScope h(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }
}
