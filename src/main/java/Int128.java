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

	
	public Int128(long value)
	{
		high = value < 0 ? 0xffffffffffffffFFL : 0;
		low = value;
	}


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
		
		if(Long.compareUnsigned(sum.low, low) < 0)
			sum.high++;
		
		return sum;
	}
	
	public Int128 subtract(Int128 other)
	{
		Int128 difference = new Int128(low, high);
		difference.high -= other.high;
		difference.low -= other.low;
		
		if(Long.compareUnsigned(difference.low, low) > 0)
			difference.high--;
		
		return difference;
	}

	public Int128 multiply(Int128 other)
	{
		final long lbits = 0xffffffffL;
		
		long thigh = high >>> 32;
		long tlow = high & lbits;

		long lhigh = low >>> 32;
		long llow = low & lbits;

		long ohigh = other.high >>> 32;
		long olow = other.high & lbits;

		long uhigh = other.low >>> 32;
		long ulow = other.low & lbits;

		// multiply by base ^ 0, retains maximum precision

		Int128 product = new Int128(ulow * llow, 0);
		
		// multiply by base ^ 1
		product = product.add(new Int128(ulow * lhigh, 0).shiftLeft(32));
		product = product.add(new Int128(0, ulow * tlow));
		product = product.add(new Int128(0, ulow * thigh<<32));

		// multiply by base ^ 2
		product = product.add(new Int128(uhigh * llow, 0).shiftLeft(32));
		product = product.add(new Int128(0, uhigh * lhigh));
		product = product.add(new Int128(0, uhigh * tlow << 32));
		
		product = product.add(new Int128(0, olow * llow));
		product = product.add(new Int128(0, olow * lhigh << 32));

		// multiply by base ^ 3		
		product = product.add(new Int128(0, ohigh * llow << 32));
		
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
		return new Int128(low << bits, (high << bits) | (low >>> (64 - bits)));
	}
	
	public boolean greaterThan(Int128 other)
	{
		return high > other.high || (high == other.high && Long.compareUnsigned(low, other.low) > 0);

	}

}
