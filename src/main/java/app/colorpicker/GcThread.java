package app.colorpicker;

/**
 * Runs the garbage collector every half second.
 */
public final class GcThread extends Thread{

	
        public final void run()
        {
            // The loop never exits. An interrupt only prints a trace and the next collection still
            // runs.
            while (true)
        {
            try
        {
        	// Wait, then prompt the garbage collector to clean up.
            Thread.sleep(500);
        }
            catch (InterruptedException e){
                e.printStackTrace();
                }
                System.gc();
                
                }
         }
	
}
