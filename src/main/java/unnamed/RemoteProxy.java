package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side binder proxy that sends transactions with the given code.
 */
public final class RemoteProxy implements RemoteService, IInterface {

    public final IBinder binder;

    public RemoteProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * Envoie une transaction au binder distant et renvoie la réponse.
     * 
     * @param data Données parcelable à envoyer, recyclées dans tous les cas
     * 
     * @param which Code de la transaction
     * 
     * @return La réponse du binder
     */
    public final Parcel transact(
        Parcel data,
        int which
    ) throws RemoteException {
        // The caller owns the returned reply and must recycle it. On a RuntimeException, including
        // one rethrown by readException, or a RemoteException, the reply is recycled here.
        Parcel reply = Parcel.obtain();

        // IBinder.transact(int code, Parcel data, Parcel reply, int flags)
        try {
            // Flags 0 makes this a blocking two-way call, so the reply is filled when transact
            // returns.
            this.binder.transact(
                which, data, reply, 0
            );

            reply.readException();
        } catch (
            RuntimeException | RemoteException e
        ) {
            reply.recycle();

            throw e;
        } finally {
            data.recycle();
        }

        
        return reply;
    }
}
