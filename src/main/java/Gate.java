/**
 * A condition flag that threads can wait on. signal wakes all waiters, and with autoReset the flag
 * is cleared after every wait, whether it succeeded or was interrupted.
 */
public class Gate
{
	protected boolean signaled;
	protected boolean autoReset;
	
	public Gate(boolean initial, boolean autoReset)
	{ 
		this.signaled = initial;
		this.autoReset = autoReset;
	}
	
	public synchronized boolean await()
	{
		boolean result = true;
		// Waits until the gate is signaled. An interrupt ends the wait, and await then returns
		// false.
		while(!this.signaled && result)
			try
			{
				wait();
			}
			catch(Exception e)
			{
				// interrupted, unsignaled
				result = false;
			}

		if(this.autoReset)
		{
			this.signaled = false;
		}
		
		return result;
	}

	public static boolean awaitAll(Gate [] gates)
	{
		boolean result = true;
		for(int i = 0; i < gates.length;i++)
		{
			// &= still calls await on every gate, even after one has failed.
			result &= gates[i].await();
		}
		
		return result;
	}

	public synchronized void reset()
	{
		this.signaled = false;
	}	
	
	public synchronized void signal()
	{
		this.signaled = true;
		notifyAll();
	}
}
