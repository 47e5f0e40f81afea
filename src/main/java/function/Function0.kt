package function

/**
 * Function type with no parameters; invoking it returns an R.
 */
public interface Function0<out R> : kotlin.Function<R> {
    /** Invokes the function. */
    public operator fun invoke(): R
}
