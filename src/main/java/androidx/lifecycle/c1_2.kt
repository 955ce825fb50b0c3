package androidx.lifecycle

/** The owner of a ViewModelStore that s0_2 wraps (case 0). */
interface c1_2 : ViewModelStoreOwner
