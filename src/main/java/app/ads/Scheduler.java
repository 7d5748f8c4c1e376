/*
 * Runs one-shot delayed tasks on a Timer that can be replaced.
 */
package app.ads;

import java.util.Timer;
import java.util.TimerTask;

public class Scheduler {
   public Timer timer;
   
   
   public Scheduler() {
     return;
   }
   
   public void cancelTimer() {
     if(this.timer != null) {
       this.timer.cancel();
     }
   
   }
   
   public void resetTimer() {
     this.cancelTimer();
     // A cancelled Timer cannot take new tasks, so reset always makes a fresh one and drops tasks
     // pending on the old one.
     this.timer = new Timer();
   
   }
   
   /**
    * Needs resetTimer first, because timer stays null until then.
    */
   public void schedule(TimerTask timerTask, long delay) {
     this.timer.schedule(timerTask, delay);
   
   }
}
