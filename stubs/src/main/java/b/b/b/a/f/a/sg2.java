// Stand-in for the ads SDK's manager service: it takes the set-up calls and does nothing with them.
package b.b.b.a.f.a;

import android.os.RemoteException;

import b.b.b.a.d.b_2;

public class sg2 {
	public void y0(vh2.a_2 listener) throws RemoteException {
	}

	public void R0(ma adapterCreator) throws RemoteException {
	}

	public void q0() throws RemoteException {
	}

	public void A5(String adUnitId, b_2<?> callback) throws RemoteException {
	}
}
