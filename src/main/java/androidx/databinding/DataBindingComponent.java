package androidx.databinding;

/**
 * The binding component the generated bindings take; no binding adapter here needs an instance.
 */
public interface DataBindingComponent {
}
