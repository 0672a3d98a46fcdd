/*
 * Calls checkMutable before handing the new item list to the message target.
 */
package unnamed;

import java.util.ArrayList;

public final class ListUpdater extends ListBase {
   public final void submit(ArrayList items) {
      this.checkMutable();
      ((ListTarget)this.target).setItems(items);
   }

   public ListUpdater(ProtoMessageBase message) {
      super(message);
   }
}
