/*
 * Swaps fragments inside the registered MainActivity's container through one static instance.
 * registerNavigator must run before getInstance or navigate: it creates the instance once but
 * replaces the base activity on every call, and every fragment transaction, progress dialog and
 * reset goes through that current base.
 */
package tv.ixratra.android.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import tv.ixratra.android.R;
import tv.ixratra.android.activity.MainActivity;
import tv.ixratra.android.fragment.MainPageFragment;

public class Navigator {
	
	public static final int MAIN_PAGE = 1;
	/**
	 * Null until registerNavigator first runs, so getInstance returns null before then.
	 */
	public static Navigator instance = null;
	public static MainActivity base;

	public static void registerNavigator(MainActivity activity) {

		if (instance == null)
			instance = new Navigator();

		base = activity;
	}

	public static Navigator getInstance() {
		return instance;
	}

	/**
	 * Only MAIN_PAGE is handled; any other flag does nothing, and object must be a Bundle (or
	 * null) for the cast.
	 */
	public void navigate(Object object, int flag) {
		if (flag == MAIN_PAGE) {
			MainPageFragment fragment = new MainPageFragment();
			fragment.setArguments((Bundle) object);
			beginTransaction(fragment);
		}
	}

	private void beginTransaction(Fragment fragment) {

		FragmentManager fragmentManager = base.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Replaces whatever is in the container; without a back-stack entry, Back does not return
		// to the previous fragment.
		fragmentTransaction.replace(R.id.container, fragment);
		fragmentTransaction.commit();
	}

	private void beginTransaction(Fragment fragment, String name) {

		FragmentManager fragmentManager = base.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.container, fragment);
		// Recording the transaction under name lets Back pop this fragment and restore the one it
		// replaced.
		fragmentTransaction.addToBackStack(name);

		fragmentTransaction.commit();
	}

	/**
	 * Shows a non-cancelable progress dialog on the base activity before its background step.
	 */
	class PrepareData extends AsyncTask<Void, Void, Void>{
		Bundle args = new Bundle();
		ProgressDialog progressDialog;
		String flag;
		private Object object;

		PrepareData(Object mObject, String flag) {
			this.flag = flag;
			this.object = mObject;
		}

		PrepareData(String flag) {
			this.flag = flag;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(base);
			progressDialog.setCancelable(false);
			progressDialog.show();
			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Called after show(), because showing builds the dialog's default layout, which would
			// overwrite a view set earlier.
			progressDialog.setContentView(R.layout.progress_dialog);
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
		}
	}

	/**
	 * Starts a fresh MainActivity without animation, then finishes the current base so only the
	 * new one remains.
	 */
	public void resetNavigator(Context context){
		Intent intent = new Intent(Core.getInstance().getContext(),MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		context.startActivity(intent);
		base.finish();
	}
}
