public class DoubleDoubleNumber 
{


		
	protected double imag;
	protected double real;

	public DoubleDoubleNumber(double value)
	{
		this.real = value;
		this.imag = 0;
	}


	public DoubleDoubleNumber(double real, double imag)
	{
		this.real = real;
		this.imag = imag;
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
 
        t1 = sum(lhs.real, rhs.real);
        t2 = difference(t1, lhs.real);
        t3 = sum(sum(lhs.real, t2 - t1), difference(rhs.real, t2));
        t2 = sum(lhs.imag, rhs.imag);
        t4 = difference(t2, lhs.imag); 
        t4 = sum(sum(lhs.imag, t4 - t2), difference(rhs.imag, t4));
        t3 = sum(t3, t2);
        t2 = sum(t1, t3);
        t3 = sum(sum(t1 - t2, t3), t4);
       
        double real = sum(t2, t3);
        double imag = sum(t2 - real, t3);

		return new DoubleDoubleNumber(real, imag);
	}

	public DoubleDoubleNumber subtract(DoubleDoubleNumber rhs)
	{
		/*
		 * Error-compensated difference of both parts, then renormalized
		 */

		DoubleDoubleNumber lhs = this;

        double t1, t2, t3, t4;
 
        t1 = difference(lhs.real, rhs.real);
        t2 = difference(t1, lhs.real);
        t3 = difference(sum(lhs.real, t2 - t1), sum(rhs.real, t2));
        t2 = difference(lhs.imag, rhs.imag);
        t4 = difference(t2, lhs.imag); 
        t4 = difference(sum(lhs.imag, t4 - t2), sum(rhs.imag, t4));
        t3 = sum(t3, t2);
        t2 = sum(t1, t3);
        t3 = sum(sum(t1 - t2, t3), t4);
       
        double real = sum(t2, t3);
        double imag = sum(t2 - real, t3);

		return new DoubleDoubleNumber(real, imag);
	}

		
	public DoubleDoubleNumber multiply(DoubleDoubleNumber rhs)
	{
		/*
		 * Product of the high parts with the cross terms folded into the error
		 */
			  	        
		DoubleDoubleNumber lhs = this;


		double h1 = product(lhs.real, rhs.real);
		double t0 = multiplySubtract(lhs.real, rhs.real, h1); 
		double t1 = multiplyAdd(lhs.imag, rhs.imag, t0);		
		double t2 = multiplyAdd(lhs.real, rhs.imag, t1);
		double t3 = multiplyAdd(lhs.imag, rhs.real, t2);

        double real = sum(h1, t3);
        double imag = sum(h1 - real, t3);
    
		return new DoubleDoubleNumber(real, imag);
	}

	public DoubleDoubleNumber square()
	{
		return multiply(this);
	}


	public double getReal()
	{
		return this.real;
	}
}
