/**
 * Per-task settings. The coordinate fields hold whatever numeric type the matching render method
 * casts them to.
 */
public class RenderParams
{
	Object imagStart;
	Object realStart;
	Object imagStep;
	Object realStep;
	PixelGrid grid;
	int startRow;
	int startColumn;
	int stride;
	
}
