/**
 * Simple 128 bit integer for performing fixed point decimals since
 * java does not support 128 bit long
 */

public class Int128
{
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
		long prevLow = low;
		high += other.high;
		low += other.low;
		
		if(low < prevLow)
			high++;
		
		return this;
	}
	
	public Int128 subtract(Int128 other)
	{
		long prevLow = low;
		high -= other.high;
		low -= other.low;
		
		if(low > prevLow)
			high--;
		
		return this;
	}

	public Int128 multiply(Int128 other)
	{
		final long lbits = 0xffffffffffffffffL;
		
		int thigh = (int) (high >> 32);
		int tlow = (int)(high & lbits);

		int lhigh = (int) (low >> 32);
		int llow = (int)(low & lbits);

		long ohigh = other.high >> 32;
		long olow = other.high & lbits;

		long uhigh = other.low >> 32;
		long ulow = other.low & lbits;

		// multiply by base ^ 0, retains maximum precision

		Int128 rhs = new Int128(ulow * llow);		
		high = rhs.high;
		low = rhs.low;
		
		// multiply by base ^ 1
		rhs = new Int128(ulow * lhigh);
		rhs.shiftLeft(32);
		this.add(rhs);
		this.add(new Int128(0, ulow * tlow));
		this.add(new Int128(0, ulow * thigh<<32));

		// multiply by base ^ 2
		rhs = new Int128(uhigh * llow);
		rhs.shiftLeft(32);
		this.add(rhs);
		this.add(new Int128(0, uhigh * lhigh));
		this.add(new Int128(0, uhigh * tlow << 32));
		
		this.add(new Int128(0, olow * llow));
		this.add(new Int128(0, olow * lhigh << 32));

		// multiply by base ^ 3		
		this.add(new Int128(0, ohigh * llow << 32));
		

		
		return this;
	}

	public Int128 square()
	{
		return multiply(this);
	}


	public Int128 shiftLeft(int bits)
	{
		// currently leaves the value unchanged
		return this;
	}
	
	public boolean greaterThan(Int128 other)
	{
		return high > other.high || (high == other.high && low > other.low);

	}

}
