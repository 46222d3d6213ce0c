package app.paint;

final class ApplySelectionTask implements Runnable
{
	ApplySelectionTask(MainController controller)
	{}
		
	public final void run()
	{
		ToolSelectCanvas cl=JustPaint.cl;
		for (int i=0;i<cl.selected.length;i++) cl.selected[i]=false;
		for (int i=0;i<JustPaint.mts.selection.size();i++)
		{
			int t=((Integer)JustPaint.mts.selection.elementAt(i)).intValue();
			cl.selected[t]=true;
		}
		JustPaint.display.setCurrent(JustPaint.cl);
	}
}
