import static org.junit.Assert.*;

import org.junit.Test;

public class Int128Test
{
	// a fixed point number with FixedPointMandelbrot's 48 fractional bits
	private static Int128 fixed(double value)
	{
		// Scaling by 2^48 as a double is exact for these values. For example, 0.5 becomes 2^47
		// before rounding.
		return new Int128(Math.round((double)(1L << 48) * value));
	}

	private static void assertFixed(double expected, Int128 actual)
	{
		Int128 wanted = fixed(expected);
		// Both words must match bit for bit, so results get no rounding tolerance.
		assertEquals("high word of " + expected, wanted.high, actual.high);
		assertEquals("low word of " + expected, wanted.low, actual.low);
	}

	@Test
	public void fixedPointArithmetic()
	{
		// a negative number crossing zero carries into the high word, and borrows back
		assertFixed(0.5, fixed(-0.5).add(fixed(1.0)));
		assertFixed(-0.5, fixed(0.5).subtract(fixed(1.0)));

		// products come back to 48 fractional bits, with their sign
		assertFixed(-3.0, fixed(-1.5).multiply(fixed(2.0)));
		assertFixed(2.25, fixed(-1.5).square());

		// comparisons across zero, and with low words on both sides of their sign bit
		assertTrue(fixed(0.5).greaterThan(fixed(-0.5)));
		assertFalse(fixed(-0.5).greaterThan(fixed(0.5)));
		assertTrue(fixed(40000.0).greaterThan(fixed(1.0)));

		// operations leave their operands unchanged
		Int128 start = fixed(-2.25);
		start.add(fixed(1.0));
		start.subtract(fixed(1.0));
		start.multiply(fixed(2.0));
		assertFixed(-2.25, start);
	}
}
