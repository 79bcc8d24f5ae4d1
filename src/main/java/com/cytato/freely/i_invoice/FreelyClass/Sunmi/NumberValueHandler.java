/*
 * Appends a typed value to a TextView and passes the new full text to registered listeners.
 * handleIt expects a String at args[0] and a TextView at args[1]; other shapes fail with a cast or
 * index exception.
 */
package com.cytato.freely.i_invoice.FreelyClass.Sunmi;

import android.widget.TextView;

import java.util.ArrayList;

public class NumberValueHandler implements Handler {
	private  ArrayList<OnNumberValueChangeArgs> OnNumberValueChangeHandler = new ArrayList<OnNumberValueChangeArgs>();
	
	
	@Override
	public void handleIt(Object... args) {
		
		String value = (String) args[0];
		TextView tv_cash = (TextView) args[1];
		
		tv_cash.setText(tv_cash.getText().toString().concat(value));
		
		RaiseEvent(tv_cash.getText().toString());
	}

	/**
	 * A listener already present by equals is not added again.
	 */
	public  synchronized void addOnRowColumnChangedHandler(OnNumberValueChangeArgs eventHandler) { 
		if(!OnNumberValueChangeHandler.contains(eventHandler)) OnNumberValueChangeHandler.add(eventHandler);
	}

	public  synchronized void removeOnRowColumnChangedHandler(OnNumberValueChangeArgs theHandler) {
		if(OnNumberValueChangeHandler.size()>0){
			// Walks backwards so removing by identity does not shift entries still to be checked.
			for(int iCounter=OnNumberValueChangeHandler.size()-1;iCounter>=0;iCounter--){
				if(OnNumberValueChangeHandler.get(iCounter)==theHandler) OnNumberValueChangeHandler.remove(iCounter);
			}
		}
	}

	private  void RaiseEvent(String value) {

		ArrayList<OnNumberValueChangeArgs> cloned;

		synchronized(this) {
			if (OnNumberValueChangeHandler.size() == 0) return;
			// Listeners are copied under the lock and called outside it, so a callback that adds
			// or removes listeners does not change this round.
			cloned = (ArrayList<OnNumberValueChangeArgs>) OnNumberValueChangeHandler.clone();
		}

		for(OnNumberValueChangeArgs callback: cloned) {
			callback.OnNumberValueChangeArgsEvgs(value);
		}


	}

}
