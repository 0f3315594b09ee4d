package com.belsaro.android.lib.gui.helper;

import android.os.AsyncTask;

/**
 * Use this class if you do not want to run twice the same async task.
 * With a simple AsyncTask you can run twice the same task 
 */
public abstract class OneAsyncTask {

	/**
	 * The flag is cleared this long after onPostExecute returns, so an execute call arriving right
	 * after a task ends is still ignored.
	 */
	private static final int DELAY_TO_RELEASE_TASK_MS  = 500; // 5 decimi di secondo
	
	/**
	 * If a task is running not execute another one
	 */
	private static volatile boolean aTaskIsExecuting = false;

	private AT at = null;

	/**
	 * Executes this async task
	 */
	public void execute(){
		// The flag is static, so while a task from any instance runs, execute does nothing on
		// every instance. The call is dropped, not queued.
		if (!aTaskIsExecuting){
			aTaskIsExecuting = true;
			at = new AT();
			at.execute();
		}
	}

	/**
	 * Called before the task is executed
	 */
	protected abstract void onPreExecute();

	/**
	 * It is the task to do in background
	 */
	protected abstract void doInBackground();

	/**
	 * Called after the execution on the task.
	 * After this call the flag aTaskIsExecuting is set to false with a small delay.
	 */
	protected abstract void onPostExecute();


	/**
	 * Classe interna che gestisce l'esecuzine di un task
	 */
	private class AT extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			OneAsyncTask.this.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			OneAsyncTask.this.doInBackground();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The finally block still releases the flag if the subclass onPostExecute throws.
			try{
				OneAsyncTask.this.onPostExecute();
			}finally{
				// Create a new thread that sets the flag to false after a small delay
				Thread th = new Thread(new Runnable() {
					@Override
					public void run() {
						try{ Thread.sleep(DELAY_TO_RELEASE_TASK_MS);} catch(Exception e){}
						aTaskIsExecuting = false;
					}
				});
				th.start();
			}
		}

	}

}
