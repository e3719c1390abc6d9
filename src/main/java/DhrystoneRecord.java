/**
 * Mutable record; DhrystoneBenchmark reads and writes the package-private fields directly.
 */
public class DhrystoneRecord
{
	// instance members
	DhrystoneRecord next;
	int discr;
	int enumComp;
	int intComp1;
	String stringComp1;
	int intComp2;
	String stringComp2;
	char charComp1;
	char charComp2;

	// creates a linkage to the dhry() class this is in context with
	final DhrystoneBenchmark owner;

	/**
	 * Constructor
	 * @param owner Used to link all calls back to the main class
	 */
	public DhrystoneRecord(DhrystoneBenchmark owner)
	{
		this.owner = owner;	
	}
}
