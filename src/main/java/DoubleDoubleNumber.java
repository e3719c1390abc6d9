/**
 * Represents a number as the unevaluated sum high + low of two doubles, giving the Mandelbrot
 * renderer more precision than one double. Each operation returns a new instance and leaves its
 * operands unchanged. add, subtract and multiply each end by renormalizing, so that high holds the
 * rounded total and low the remainder. The small static helpers wrap single double operations, and
 * the arithmetic methods are built from them.
 */
public class DoubleDoubleNumber 
{


		
	/**
	 * Correction term: the represented value is high + low.
	 */
	protected double low;
	protected double high;

	/**
	 * A single double converts exactly, with a zero low part.
	 */
	public DoubleDoubleNumber(double value)
	{
		this.high = value;
		this.low = 0;
	}


	public DoubleDoubleNumber(double high, double low)
	{
		this.high = high;
		this.low = low;
	}
	
	protected final static double sum(double x, double y)
	{
		return x + y;
	}
 
	protected final static double difference(double x, double y)
	{
		return x - y;
	}

	protected final static double product(double x, double y)
	{
		return x * y;
	}

	protected final static double multiplyAdd(double x, double y, double z)
	{
		return x * y + z;
	}

	protected final static double multiplySubtract(double x, double y, double z)
	{
		return x * y - z;
	}


	public DoubleDoubleNumber add(DoubleDoubleNumber rhs)
	{
		/*
		 * Error-compensated sum of both parts, then renormalized
		 */
		DoubleDoubleNumber lhs = this;
					  	
        double t1, t2, t3, t4;
 
        // t1 is the rounded sum of the high parts. t3 is its rounding error, recovered through t2
        // = t1 - lhs.high.
        t1 = sum(lhs.high, rhs.high);
        t2 = difference(t1, lhs.high);
        t3 = sum(sum(lhs.high, t2 - t1), difference(rhs.high, t2));
        // The same error-free sum is formed for the low parts: t2 is their sum and t4 its error.
        t2 = sum(lhs.low, rhs.low);
        t4 = difference(t2, lhs.low); 
        t4 = sum(sum(lhs.low, t4 - t2), difference(rhs.low, t4));
        // The errors are folded into the high sum and then renormalized, so high is the nearest
        // double to the total and low is what remains.
        t3 = sum(t3, t2);
        t2 = sum(t1, t3);
        t3 = sum(sum(t1 - t2, t3), t4);
       
        double high = sum(t2, t3);
        double low = sum(t2 - high, t3);

		return new DoubleDoubleNumber(high, low);
	}

	public DoubleDoubleNumber subtract(DoubleDoubleNumber rhs)
	{
		/*
		 * Error-compensated difference of both parts, then renormalized
		 */

		DoubleDoubleNumber lhs = this;

        double t1, t2, t3, t4;
 
        t1 = difference(lhs.high, rhs.high);
        t2 = difference(t1, lhs.high);
        t3 = difference(sum(lhs.high, t2 - t1), sum(rhs.high, t2));
        t2 = difference(lhs.low, rhs.low);
        t4 = difference(t2, lhs.low); 
        t4 = difference(sum(lhs.low, t4 - t2), sum(rhs.low, t4));
        t3 = sum(t3, t2);
        t2 = sum(t1, t3);
        t3 = sum(sum(t1 - t2, t3), t4);
       
        double high = sum(t2, t3);
        double low = sum(t2 - high, t3);

		return new DoubleDoubleNumber(high, low);
	}

		
	public DoubleDoubleNumber multiply(DoubleDoubleNumber rhs)
	{
		/*
		 * Product of the high parts with the cross terms folded into the error
		 */
			  	        
		DoubleDoubleNumber lhs = this;


		// h1 is the rounded product of the high parts. t0 through t3 collect the remainder of that
		// product, then the low-by-low term and both cross terms.
		double h1 = product(lhs.high, rhs.high);
		double t0 = multiplySubtract(lhs.high, rhs.high, h1); 
		double t1 = multiplyAdd(lhs.low, rhs.low, t0);		
		double t2 = multiplyAdd(lhs.high, rhs.low, t1);
		double t3 = multiplyAdd(lhs.low, rhs.high, t2);

        // Renormalizes h1 plus the collected correction into a high/low pair.
        double high = sum(h1, t3);
        double low = sum(h1 - high, t3);
    
		return new DoubleDoubleNumber(high, low);
	}

	public DoubleDoubleNumber square()
	{
		return multiply(this);
	}


	/**
	 * Returns only the leading part; the low part is dropped.
	 */
	public double getHigh()
	{
		return this.high;
	}
}
