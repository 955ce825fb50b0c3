package functions;

import kotlin.jvm.functions.Function2;

/**
 * A function of two values: kotlin's Function2, the shape of a suspend lambda of a scope.
 */
public interface BinaryFunction extends Function2<Object, Object, Object> {
}
