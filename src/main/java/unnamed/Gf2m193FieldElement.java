/*
 * Represents an element of the binary field of 193-bit polynomials as four 64-bit limbs. Addition
 * is XOR, while products, squares and inverses go through Field193's multiply, square and reduce
 * helpers on eight-limb wide buffers. Results come back as new elements, except that squareN below
 * 1 and normalize return this. Other elements passed in are cast to this class, so mixing element
 * types fails with ClassCastException.
 */
package unnamed;

import java.math.BigInteger;

public final class Gf2m193FieldElement extends BinaryFieldElement
{
    /**
     * limbs[0] holds the lowest bits, since addOne and testBitZero treat its bit 0 as the constant
     * term.
     */
    public final long[] limbs;

    public Gf2m193FieldElement(BigInteger x)
    {
        super(12);
        // Only non-negative integers of at most 193 bits are accepted: 2^192 passes, while 2^193,
        // with bitLength 194, is rejected.
        if (x == null || x.signum() < 0 || x.bitLength() > 193)
        {
            ExceptionHandler.throwIllegalArgument("x value invalid for SecT193FieldElement");
            throw null;
        }

        this.limbs = LongConversion.fromBigInteger(193, x);
    }

    /**
     * Wraps the array as is, without a length check; the methods read indexes 0 to 3.
     */
    public Gf2m193FieldElement(long[] limbs)
    {
        super(12);
        this.limbs = limbs;
    }

    @Override
    public final GlUtils add(GlUtils b)
    {
        long[] tZ = ((Gf2m193FieldElement)b).limbs;
        long[] z = this.limbs;

        // In characteristic 2, addition and subtraction are both bitwise XOR, limb by limb.
        return new Gf2m193FieldElement(new long[] { z[0] ^ tZ[0],
            z[1] ^ tZ[1], z[2] ^ tZ[2], z[3] ^ tZ[3]
        });
    }

    @Override
    public final GlUtils addOne()
    {
        long[] z = this.limbs;
        // Adding one flips only bit 0 of the lowest limb.
        return new Gf2m193FieldElement(new long[]{1L ^ z[0], z[1], z[2], z[3]});
    }

    @Override
    public final GlUtils divide(GlUtils b)
    {
        return multiply(b.invert());
    }

    @Override
    public final boolean equals(Object another)
    {
        if (another == this)
        {
            return true;
        }

        if (!(another instanceof Gf2m193FieldElement))
        {
            return false;
        }

        Gf2m193FieldElement other = (Gf2m193FieldElement)another;
        return LongLimbs.equal(this.limbs, other.limbs);
    }

    @Override
    public final int getFieldSize()
    {
        return 193;
    }

    @Override
    public final GlUtils invert()
    {
        long[] z = new long[4];
        long[] x = this.limbs;

        // Zero has no inverse: StateChecks.fail is called, and null is returned if that call comes
        // back.
        if (LongLimbs.isZero(x))
        {
            StateChecks.fail();
            return null;
        }

        long[] t0 = new long[4];
        long[] t1 = new long[4];
        long[] tt = new long[8];
        // Computes x^(2^193 - 2), the inverse by Fermat's little theorem. t0 starts as x^2, and
        // each squareTimes(k) followed by a multiply lengthens the run of set exponent bits to 2,
        // 3, 6, 12, 24, 48 and 96. The last step gives bits 1 through 192, whose sum is 2^193 - 2.
        Field193.squareWide(x, tt);
        Field193.reduce(tt, t0);
        Field193.squareTimes(1, t0, t1);
        Field193.multiply(t0, t1, t0);
        Field193.squareTimes(1, t1, t1);
        Field193.multiply(t0, t1, t0);
        Field193.squareTimes(3, t0, t1);
        Field193.multiply(t0, t1, t0);
        Field193.squareTimes(6, t0, t1);
        Field193.multiply(t0, t1, t0);
        Field193.squareTimes(12, t0, t1);
        Field193.multiply(t0, t1, t0);
        Field193.squareTimes(24, t0, t1);
        Field193.multiply(t0, t1, t0);
        Field193.squareTimes(48, t0, t1);
        Field193.multiply(t0, t1, t0);
        Field193.squareTimes(96, t0, t1);
        Field193.multiply(t0, t1, z);

        return new Gf2m193FieldElement(z);
    }

    @Override
    public final GlUtils multiply(GlUtils b)
    {
        long[] z = new long[4];
        long[] tZ = ((Gf2m193FieldElement)b).limbs;
        Field193.multiply(this.limbs, tZ, z);
        return new Gf2m193FieldElement(z);
    }

    @Override
    public final GlUtils multiplyAddProduct(GlUtils b, GlUtils x, GlUtils y)
    {
        long[] bz = ((Gf2m193FieldElement)b).limbs;
        long[] xz = ((Gf2m193FieldElement)x).limbs;
        long[] yz = ((Gf2m193FieldElement)y).limbs;
        // Both products are summed unreduced in the eight-limb buffer tt1 and reduced only once at
        // the end.
        long[] tt1 = new long[8];
        long[] tt2 = new long[8];
        Field193.multiplyWide(this.limbs, bz, tt2);
        Field193.addWide(tt1, tt2, tt1);
        long[] tt3 = new long[8];
        Field193.multiplyWide(xz, yz, tt3);
        Field193.addWide(tt1, tt3, tt1);
        long[] z = new long[4];
        Field193.reduce(tt1, z);
        return new Gf2m193FieldElement(z);
    }

    @Override
    public final GlUtils multiplyMinusProduct(GlUtils b, GlUtils x)
    {
        long[] bz = ((Gf2m193FieldElement)b).limbs;
        long[] xz = ((Gf2m193FieldElement)x).limbs;
        long[] tt1 = new long[8];
        long[] tt2 = new long[8];
        Field193.squareWide(this.limbs, tt2);
        Field193.addWide(tt1, tt2, tt1);
        long[] tt3 = new long[8];
        Field193.multiplyWide(bz, xz, tt3);
        Field193.addWide(tt1, tt3, tt1);
        long[] z = new long[4];
        Field193.reduce(tt1, z);
        return new Gf2m193FieldElement(z);
    }

    @Override
    public final GlUtils multiplyPlusProduct(GlUtils b, GlUtils x, GlUtils y)
    {
        // Plus and add coincide in characteristic 2, so this delegates.
        return multiplyAddProduct(b, x, y);
    }

    @Override
    public final GlUtils square()
    {
        long[] tt1 = new long[8];
        Field193.squareWide(this.limbs, tt1);
        long[] z = new long[4];
        Field193.reduce(tt1, z);
        return new Gf2m193FieldElement(z);
    }

    @Override
    public final GlUtils squareN(int n)
    {
        // An n below 1 means zero squarings, so the element itself is returned.
        if (n < 1)
        {
            return this;
        }
        long[] z = new long[4];
        Field193.squareTimes(n, this.limbs, z);
        return new Gf2m193FieldElement(z);
    }

    @Override
    public final GlUtils squareRoot()
    {
        long[] r = new long[4];
        long[] tt = new long[8];
        long[] x = this.limbs;
        LongLimbs.copy(x, r);
        // The loop runs for i = 1, 3, ..., 191, which is 96 times, each time setting r to r^4 + x.
        // r therefore ends as x + x^4 + x^16 + ... + x^(4^96), the half-trace sum.
        for (int i = 1; i < 193; i += 2)
        {
            Field193.squareWide(r, tt);
            Field193.reduce(tt, r);
            Field193.squareWide(r, tt);
            Field193.reduce(tt, r);
            r[0] ^= x[0];
            r[1] ^= x[1];
            r[2] ^= x[2];
            r[3] ^= x[3];
        }
        return new Gf2m193FieldElement(r);
    }

    @Override
    public final GlUtils sqrt()
    {
        long[] x = this.limbs;
        // The low and high 32-bit halves of the unshuffled limbs are recombined, with the high
        // halves odd0 and odd2 added back in at fixed shift offsets.
        long u0 = BitInterleave.unshuffle(x[0]);
        long u1 = BitInterleave.unshuffle(x[1]);
        long odd0 = u0 >>> 32 | u1 & ~0xFFFFFFFFL;
        long u2 = BitInterleave.unshuffle(x[2]);
        long even2 = u2 & 0xFFFFFFFFL ^ x[3] << 32;
        long odd2 = u2 >>> 32;
        long[] z = new long[]{ (u0 & 0xFFFFFFFFL | u1 << 32) ^ odd0 << 8,
            even2 ^ odd2 << 8 ^ odd0 >>> 56 ^ odd0 << 33,
            odd0 >>> 31 ^ odd2 << 33,
            u2 >>> 63 };
        return new Gf2m193FieldElement(z);
    }

    @Override
    public final BigInteger toBigInteger()
    {
        return LongLimbs.toBigInteger(this.limbs);
    }

    @Override
    public final boolean testBitZero()
    {
        return (this.limbs[0] & 1L) != 0L;
    }

    @Override
    public final boolean isOne()
    {
        return LongLimbs.isOne(this.limbs);
    }

    @Override
    public final boolean isZero()
    {
        return LongLimbs.isZero(this.limbs);
    }

    @Override
    public final GlUtils normalize()
    {
        return this;
    }

    @Override
    public final boolean hasFastSqrt()
    {
        return true;
    }

    @Override
    public final int toBit()
    {
        return (int)limbs[0] & 1;
    }

    @Override
    public final int hashCode()
    {
        return 1930015 ^ ArrayHashing.hash(this.limbs, 4);
    }
}
