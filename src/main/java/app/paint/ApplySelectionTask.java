/*
 * Rebuilds the tool checklist's flags from the tools menu selection, then shows the checklist.
 */
package app.paint;

final class ApplySelectionTask implements Runnable
{
	ApplySelectionTask(MainController controller)
	{}
		
	public final void run()
	{
		ToolSelectCanvas toolChecklist=JustPaint.toolChecklist;
		// Clearing first drops tools no longer selected; each stored Integer indexes a flag.
		for (int i=0;i<toolChecklist.selected.length;i++) toolChecklist.selected[i]=false;
		for (int i=0;i<JustPaint.toolsMenu.selection.size();i++)
		{
			toolChecklist.selected[((Integer)JustPaint.toolsMenu.selection.elementAt(i)).intValue()]=true;
		}
		JustPaint.display.setCurrent(JustPaint.toolChecklist);
	}
}
