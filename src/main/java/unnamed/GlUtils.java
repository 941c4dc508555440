package unnamed;

import java.math.BigInteger;

/**
 * Base of the field elements: every operation returns a new element of the same field. kind tells
 * the field family of the subclass.
 */
public abstract class GlUtils {
    public final int kind;

    public GlUtils(int kind) {
        this.kind = kind;
    }

    public abstract GlUtils add(GlUtils b);

    public abstract GlUtils addOne();

    public abstract GlUtils divide(GlUtils b);

    public abstract int getFieldSize();

    public abstract GlUtils invert();

    public abstract GlUtils multiply(GlUtils b);

    // this * b + x * y
    public abstract GlUtils multiplyAddProduct(GlUtils b, GlUtils x, GlUtils y);

    // this^2 - b * x
    public abstract GlUtils multiplyMinusProduct(GlUtils b, GlUtils x);

    // this * b + x * y
    public abstract GlUtils multiplyPlusProduct(GlUtils b, GlUtils x, GlUtils y);

    public abstract GlUtils square();

    public abstract GlUtils squareN(int n);

    // The half-trace in binary fields of odd degree.
    public abstract GlUtils squareRoot();

    public abstract GlUtils sqrt();

    public abstract BigInteger toBigInteger();

    public abstract boolean testBitZero();

    public abstract boolean isOne();

    public abstract boolean isZero();

    public abstract GlUtils normalize();

    public abstract boolean hasFastSqrt();

    public abstract int toBit();
}
