/**
 * Simple 128 bit integer for performing fixed point decimals since
 * java does not support 128 bit long
 */

public class Int128
{
	// fractional bits of the fixed point numbers, kept by multiply
	static final int fractionBits = 48;

	protected long high;
	protected long low;

	
	/**
	 * Sign-extends, so negative values get all ones in high.
	 */
	public Int128(long value)
	{
		high = value < 0 ? -1L : 0;
		low = value;
	}


	/**
	 * Argument order is (low, high); low is taken as raw bits and not sign-extended.
	 */
	public Int128(long low, long high)
	{
		this.high = high;
		this.low = low;
	}

	public Int128 add(Int128 other)
	{
		Int128 sum = new Int128(low, high);
		sum.high += other.high;
		sum.low += other.low;
		
		// An unsigned wrap of low means a carry: all ones plus 1 gives low 0, below the old low.
		if(Long.compareUnsigned(sum.low, low) < 0)
			sum.high++;
		
		return sum;
	}
	
	public Int128 subtract(Int128 other)
	{
		Int128 difference = new Int128(low, high);
		difference.high -= other.high;
		difference.low -= other.low;
		
		// Low rising above the old value unsigned means a borrow.
		if(Long.compareUnsigned(difference.low, low) > 0)
			difference.high--;
		
		return difference;
	}

	public Int128 multiply(Int128 other)
	{
		// Splits both operands into four 32-bit limbs; each limb product fits 64 unsigned bits,
		// and only terms landing in the lower 128 bits are added, so the product is taken modulo
		// 2^128.
		final long lbits = 0xffffffffL;
		
		long highUpper = high >>> 32;
		long highLower = high & lbits;

		long lowUpper = low >>> 32;
		long lowLower = low & lbits;

		long otherHighUpper = other.high >>> 32;
		long otherHighLower = other.high & lbits;

		long otherLowUpper = other.low >>> 32;
		long otherLowLower = other.low & lbits;

		// multiply by base ^ 0, retains maximum precision

		Int128 product = new Int128(otherLowLower * lowLower, 0);
		
		// multiply by base ^ 1
		product = product.add(new Int128(otherLowLower * lowUpper, 0).shiftLeft(32));
		product = product.add(new Int128(0, otherLowLower * highLower));
		product = product.add(new Int128(0, otherLowLower * highUpper<<32));

		// multiply by base ^ 2
		product = product.add(new Int128(otherLowUpper * lowLower, 0).shiftLeft(32));
		product = product.add(new Int128(0, otherLowUpper * lowUpper));
		product = product.add(new Int128(0, otherLowUpper * highLower << 32));
		
		product = product.add(new Int128(0, otherHighLower * lowLower));
		product = product.add(new Int128(0, otherHighLower * lowUpper << 32));

		// multiply by base ^ 3		
		product = product.add(new Int128(0, otherHighUpper * lowLower << 32));
		
		// back to the fractional bits of the operands
		return new Int128((product.low >>> fractionBits) | (product.high << (64 - fractionBits)), product.high >> fractionBits);
	}

	public Int128 square()
	{
		return multiply(this);
	}


	// for 0 < bits < 64
	public Int128 shiftLeft(int bits)
	{
		// Java masks long shift counts to 6 bits, so bits = 0 would shift low right by 0 and OR
		// all of low into high.
		return new Int128(low << bits, (high << bits) | (low >>> (64 - bits)));
	}
	
	public boolean greaterThan(Int128 other)
	{
		// High compared signed and low unsigned, matching two's complement order.
		return high > other.high || (high == other.high && Long.compareUnsigned(low, other.low) > 0);

	}

}
