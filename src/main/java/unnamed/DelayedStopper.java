/*
 * Holds a ConnectionOpener and, when run on its own thread, acts as a 20-second watchdog for that
 * opener's connection. If the owning PacketConnection still reports that it is connecting after
 * the wait, run stops that connection's connect thread. The static helpers read the opener, its
 * owner and the connect thread only when a checkState call passes, and return null otherwise.
 */
package unnamed;

import main.GameUtil;
import main.LayoutState;

final class DelayedStopper implements Runnable {
   private ConnectionOpener opener;

   DelayedStopper(ConnectionOpener opener) {
      this.opener = opener;
   }

   /**
    * Returns the opener's owner only when ArrayUtil.checkState() is negative; otherwise it returns
    * null, which run then passes on to LayoutState.isConnecting.
    */
   public static PacketConnection getOwner(Object task) {
      PacketConnection owner;
      if (ArrayUtil.checkState() < 0) {
         owner = ((ConnectionOpener)task).owner;
      } else {
         owner = null;
      }

      return owner;
   }

   public static Thread getConnectThread(Object connection) {
      Thread thread;
      if (GameUtil.checkState() > 0) {
         thread = PacketConnection.getConnectThread((PacketConnection)connection);
      } else {
         thread = null;
      }

      return thread;
   }

   public static ConnectionOpener getOpener(Object stopper) {
      ConnectionOpener task;
      if (LayoutState.checkState() <= 0) {
         task = ((DelayedStopper)stopper).opener;
      } else {
         task = null;
      }

      return task;
   }

   // Waits 20 seconds, then stops the connect thread if it is still connecting
   @Override
   public final void run() {
      // An interrupt during the wait is swallowed, so an interrupted stopper skips the rest of the
      // 20 seconds and goes straight to the check.
      try {
         Geometry.sleep(20000L);
      } catch (InterruptedException ignored) {
      }

      // Any exception from the check or from stopping the thread is swallowed, so the stopper
      // thread always ends quietly.
      try {
         if (LayoutState.isConnecting(getOwner(getOpener(this)))) {
            ActionSender.stopThread(getConnectThread(getOwner(getOpener(this))));
         }
      } catch (Exception ignored) {
      }
   }
}
