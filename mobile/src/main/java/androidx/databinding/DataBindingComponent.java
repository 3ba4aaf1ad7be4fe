package androidx.databinding;

/**
 * The app's binding adapters, which the data binding runtime takes under this name. The app's
 * layouts use none.
 */
public interface DataBindingComponent {
}
