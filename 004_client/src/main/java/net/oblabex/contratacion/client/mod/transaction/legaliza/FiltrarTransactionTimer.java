package net.oblabex.contratacion.client.mod.transaction.legaliza;

import com.google.gwt.user.client.Timer;

class FiltrarTransactionTimer extends Timer {

	FiltrarTransactionTimer(DetalleContratoArlTR detalle) {
		super();
		this.detalle = detalle;
	}
	
	final
	DetalleContratoArlTR detalle;

	// Re-runs the filter on the first two ticks only.
	public void run() {
		// The counter grows on every tick, including after the re-runs have stopped.
		detalle.c++;
		if (detalle.c<= 2) {
			detalle.eventoFiltrarTransaction();
		}

	}
}
