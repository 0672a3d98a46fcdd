/*
 * Whatever Boolean arrives, it passes requestId to onPromptFinished, which ignores the call once a
 * newer prompt's generation has replaced it or the prompter is destroyed.
 */
package unnamed;

import java.util.function.Consumer;

/** The end of one privacy options prompt. */
public final class ConsentResultCallback implements Consumer<Boolean> {
    public final AdEligibility prompter;
    public final long requestId;

    public ConsentResultCallback(AdEligibility prompter, long requestId) {
        this.prompter = prompter;
        this.requestId = requestId;
    }

    @Override
    public void accept(Boolean finished) {
        prompter.onPromptFinished(requestId);
    }
}
