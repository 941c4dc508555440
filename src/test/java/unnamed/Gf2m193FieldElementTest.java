/*
 * Checks Gf2m193FieldElement arithmetic against a BigInteger model of GF(2^193) with reduction
 * polynomial x^193 + x^15 + 1, over 20 rounds of seeded random elements, and then its edges: zero,
 * one, rejected constructor input and the largest 193-bit value. Results are typed as GlUtils, on
 * which every tested operation is called.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.Random;

import org.junit.Test;

public class Gf2m193FieldElementTest {
    /**
     * Bits 193, 15 and 0 set: the polynomial x^193 + x^15 + 1 used for reduction.
     */
    private static final BigInteger MODULUS = BigInteger.ONE.shiftLeft(193).setBit(15).setBit(0);
    /**
     * Fixed seed, so a failing round repeats on every run.
     */
    private final Random random = new Random(193);

    private BigInteger randomValue() {
        return new BigInteger(193, random);
    }

    private static Gf2m193FieldElement element(BigInteger x) {
        return new Gf2m193FieldElement(x);
    }

    // Carry-less product reduced by the field polynomial, bit by bit.
    private static BigInteger referenceMultiply(BigInteger a, BigInteger b) {
        BigInteger product = BigInteger.ZERO;
        // XOR-ing shifted copies of a multiplies without carries; two values below 2^193 give a
        // product of at most 385 bits.
        for (int i = 0; i < b.bitLength(); i++) {
            if (b.testBit(i)) {
                product = product.xor(a.shiftLeft(i));
            }
        }
        // From the top bit down, each set bit i >= 193 is cleared by XOR with the modulus shifted
        // by i - 193, which also flips bits i - 178 and i - 193; walking downward lets those lower
        // bits be reduced in turn.
        for (int i = product.bitLength() - 1; i >= 193; i--) {
            if (product.testBit(i)) {
                product = product.xor(MODULUS.shiftLeft(i - 193));
            }
        }
        return product;
    }

    @Test
    public void arithmeticMatchesThePolynomialField() {
        for (int round = 0; round < 20; round++) {
            BigInteger a = randomValue(), b = randomValue(), c = randomValue(), d = randomValue();
            GlUtils x = element(a), y = element(b), u = element(c), v = element(d);
            // Addition is XOR, and adding one flips bit 0.
            assertEquals(a.xor(b), x.add(y).toBigInteger());
            assertEquals(a.flipBit(0), x.addOne().toBigInteger());
            assertEquals(referenceMultiply(a, b), x.multiply(y).toBigInteger());
            assertEquals(referenceMultiply(a, a), x.square().toBigInteger());
            // squareN(n) must equal n repeated squarings.
            assertEquals(x.square().square().square(), x.squareN(3));
            assertEquals(referenceMultiply(a, b).xor(referenceMultiply(c, d)),
                    x.multiplyAddProduct(y, u, v).toBigInteger());
            assertEquals(x.multiplyAddProduct(y, u, v), x.multiplyPlusProduct(y, u, v));
            // In characteristic 2 minus equals plus, so multiplyMinusProduct(y, u) is expected to
            // give x*x + y*u.
            assertEquals(referenceMultiply(a, a).xor(referenceMultiply(b, c)),
                    x.multiplyMinusProduct(y, u).toBigInteger());
            assertTrue(x.multiply(x.invert()).isOne());
            assertEquals(x, x.multiply(y).divide(y));
            assertEquals(x, x.sqrt().square());
            // y^2 + y has trace 0, so its half-trace h solves h^2 + h = y^2 + y.
            GlUtils t = y.square().add(y);
            GlUtils h = t.squareRoot();
            assertEquals(t, h.square().add(h));
            // testBitZero reports the lowest coefficient.
            assertEquals(a.testBit(0), x.testBitZero());
        }
    }

    @Test
    public void edgesAndRejectedValues() {
        GlUtils zero = element(BigInteger.ZERO), one = element(BigInteger.ONE);
        assertTrue(zero.isZero());
        assertFalse(zero.isOne());
        assertTrue(one.isOne());
        assertEquals(one.hashCode(), element(BigInteger.ONE).hashCode());
        // Zero has no inverse.
        assertThrows(IllegalStateException.class, zero::invert);
        assertThrows(IllegalArgumentException.class, () -> element(null));
        assertThrows(IllegalArgumentException.class, () -> element(BigInteger.ONE.negate()));
        // 2^193 has 194 bits and is rejected, while 2^193 - 1 below is the largest accepted value.
        assertThrows(IllegalArgumentException.class, () -> element(BigInteger.ONE.shiftLeft(193)));
        BigInteger top = BigInteger.ONE.shiftLeft(193).subtract(BigInteger.ONE);
        assertEquals(top, element(top).toBigInteger());
    }
}
