/*
 * Forwards touch events from a source view to a spinner's popup. When forwarding begins, it makes
 * sure the popup is showing, using the spinner's current text direction and alignment.
 */
package unnamed;

public final class AutoCompleteDelegate extends TouchForwarder {
    public final SpinnerPopup popup;
    public final SpinnerView spinner;

    public AutoCompleteDelegate(final SpinnerView spinner, final SpinnerView source, final SpinnerPopup popup) {
        super(source);
        this.spinner = spinner;
        this.popup = popup;
    }

    @Override
    public final ShowableMenu getPopup() {
        return this.popup;
    }

    @Override
    public final boolean onForwardingStarted() {
        final SpinnerView spinner = this.spinner;
        // The popup is shown only if it is not already showing, and forwarding is accepted either
        // way, since the method always returns true.
        if (!spinner.getInternalPopup().isShowing()) {
            final int textDirection = spinner.getTextDirection();
            final int textAlignment = spinner.getTextAlignment();
            spinner.internalPopup.show(textDirection, textAlignment);
        }
        return true;
    }
}
