package android.databinding;

/** Written as the data binding compiler writes it: this app declares no binding adapters that need an instance. */
public interface DataBindingComponent {
}
