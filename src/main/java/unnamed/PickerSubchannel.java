/*
 * Picker that, on its first pick, schedules a one-time task on its owner's executor and answers
 * every pick with no result. The constructors fix kind: a channel-handle owner gives kind 1 and a
 * task holding this picker, a subchannel-handle owner gives kind 0 and a task holding the
 * subchannel.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PickerSubchannel extends PickerBase {
   public final int kind;
   public final PickerContext owner;
   public final AtomicBoolean shutdownFlag;
   public final Object subchannel;

   public PickerSubchannel(ChannelHandle owner, SubchannelRef subchannel) {
      this.kind = 1;
      this.owner = owner;
      this.shutdownFlag = new AtomicBoolean(false);
      // Only this constructor rejects a null subchannel.
      Assertions.checkNotNull(subchannel, "subchannel");
      this.subchannel = subchannel;
   }

   @Override
   public final PickResult pickSubchannel(PickSubchannelArgs args) {
      int kind = this.kind;
      PickerContext owner = this.owner;
      AtomicBoolean shutdownFlag = this.shutdownFlag;
      if (kind == 0) {
         // compareAndSet lets only the first pick, even across threads, schedule the task; later
         // picks just return.
         if (shutdownFlag.compareAndSet(false, true)) {
            TaskExecutor executor = ((SubchannelHandle)owner).service.getExecutor();
            SubchannelHandle subchannel = (SubchannelHandle)this.subchannel;
            executor.execute(new ChannelTask(9, subchannel));
         }

         return PickResult.NO_RESULT;
      } else {
         if (shutdownFlag.compareAndSet(false, true)) {
            ((ChannelHandle)owner).service.getExecutor().execute(new ShutdownTask(28, this));
         }

         return PickResult.NO_RESULT;
      }
   }

   public PickerSubchannel(SubchannelHandle owner, SubchannelHandle subchannel) {
      this.kind = 0;
      this.owner = owner;
      this.shutdownFlag = new AtomicBoolean(false);
      this.subchannel = subchannel;
   }
}
