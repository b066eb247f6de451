package unnamed;

import main.GameUtil;
import main.LayoutState;

final class DelayedStopper implements Runnable {
   private ConnectionOpener client;

   DelayedStopper(ConnectionOpener client) {
      this.client = client;
   }

   public static PacketConnection getOwner(Object task) {
      PacketConnection owner;
      if (ArrayUtil.checkState() < 0) {
         owner = ((ConnectionOpener)task).owner;
      } else {
         owner = null;
      }

      return owner;
   }

   public static Thread getSenderThread(Object connection) {
      Thread thread;
      if (GameUtil.checkState() > 0) {
         thread = PacketConnection.getSenderThread((PacketConnection)connection);
      } else {
         thread = null;
      }

      return thread;
   }

   public static ConnectionOpener getClient(Object stopper) {
      ConnectionOpener task;
      if (LayoutState.checkState() <= 0) {
         task = ((DelayedStopper)stopper).client;
      } else {
         task = null;
      }

      return task;
   }

   // Waits 20 seconds, then stops the connect thread if it is still connecting
   @Override
   public final void run() {
      try {
         Geometry.sleep(20000L);
      } catch (InterruptedException ignored) {
      }

      try {
         if (LayoutState.isInitialized(getOwner(getClient(this)))) {
            ActionSender.stopThread(getSenderThread(getOwner(getClient(this))));
         }
      } catch (Exception ignored) {
      }
   }
}
