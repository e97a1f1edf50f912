/*
 * Screen offering three VIP subscriptions: week, month and year. onCreateView binds the views and
 * calls checkPurchaseInitialization. If purchases are already initialized, that fills prices at
 * once. Otherwise it shows a loader, hides the content and asks subscriptionManager to initialize,
 * passing this fragment as listener. purchaseInitDone then either fills the prices and reveals the
 * content, or reports the failure status and leaves the screen. The title resource must be
 * supplied through onSetFragmentTitle before the view is created.
 */
package com.callavex.piano.ui.fragments;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callavex.piano.utils.tasks.LoadThumbnailTask;
import com.callavex.piano.wrappers.VipConfigs;
import com.callavex.piano.wrappers.parse.ParseHelper;
import com.gsdfsfa.dfgdgdf.R;

/**
 * 
 * A fragment that allows user to purchase the VIP package
 *
 */
public class BecomeVipFragment extends PurchaseBaseFragment implements View.OnClickListener, PurchaseBaseFragment$PurchaseInitListener {
	
	/**
	 * Both typefaces are loaded from assets again each time the view is created.
	 */
	private Typeface mediumTypeface;
	Typeface regularTypeface;

	private static final String logTag=BecomeVipFragment.class.getSimpleName();
	private TextView titleView1;
	private TextView priceView1;
	private TextView titleView2;
	private TextView priceView2;
	private TextView titleView3;
	private TextView priceView3;
	protected RelativeLayout loadingLayout;
	protected View contentView;
	/**
	 * Read in onCreateView, so onSetFragmentTitle must run first.
	 */
	private int fragmentTitleRes;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		View retVal = inflater.inflate(R.layout.fragment_become_vip, container,false);
		mediumTypeface = Typeface.createFromAsset (getActivity().getAssets(), "Roboto-Medium.ttf");
		regularTypeface = Typeface.createFromAsset (getActivity().getAssets(), "Roboto-Regular.ttf");
		// Must precede checkPurchaseInitialization, which can call updateUI at once and needs the
		// title and price views bound here.
		initPurchaseButtons(retVal);
		contentView=retVal.findViewById(R.id.content);
		loadingLayout=(RelativeLayout) retVal.findViewById(R.id.loader_layout_dark);
		checkPurchaseInitialization();

 	    ListView list = (ListView)retVal.findViewById(R.id.features_list);
	    list.setAdapter(new VipFeatureAdapter(this,getActivity(), VipConfigs.UI.getListOfFeatures()));
	    
	    loadUserImage((ImageView) retVal.findViewById(R.id.user_image));

		TextView title = ((TextView) retVal.findViewById(R.id.title));
		title.setText(fragmentTitleRes);
		title.setTypeface(mediumTypeface);
		
		return retVal;
	}
	protected void checkPurchaseInitialization() {
		
		// Not initialized: the loader spins while the content is gone until purchaseInitDone
		// reports back.
		if(! isPurchaseInitialized()) {
			loadingLayout.setVisibility(View.VISIBLE);
			((ImageView)loadingLayout.findViewById(R.id.dynamic_image_loader)).startAnimation(
					AnimationUtils.loadAnimation(getActivity(), R.anim.loading_dark));
			
			contentView.setVisibility(View.GONE);
			// getPurchaseInitListener returns this fragment, so the result arrives at
			// purchaseInitDone.
			subscriptionManager.initPurchases(getPurchaseInitListener());
		} else {
			updateUI();
		}
	}
	
	@Override
	public void onStart() {
		
		super.onStart();
		// Forwarded after super.onStart on every start.
		subscriptionManager.onStart();
	}
	
	protected void initPurchaseButtons(View retVal) {
		titleView1 = ((TextView)retVal.findViewById(R.id.title_1));
		priceView1 = ((TextView)retVal.findViewById(R.id.price_1));
		titleView2 = ((TextView)retVal.findViewById(R.id.title_2));
		priceView2 = ((TextView)retVal.findViewById(R.id.price_2));
		titleView3 = ((TextView)retVal.findViewById(R.id.title_3));
		priceView3 = ((TextView)retVal.findViewById(R.id.price_3));
		// All three buttons share this listener; onClick tells them apart by id.
		retVal.findViewById(R.id.purchase_button_1).setOnClickListener(this);;
		retVal.findViewById(R.id.purchase_button_2).setOnClickListener(this);
		retVal.findViewById(R.id.purchase_button_3).setOnClickListener(this);
	}
	public void onSetFragmentTitle(int resId) {
		fragmentTitleRes=resId;
	}
	protected void loadUserImage(ImageView uiUserImage) {
		LoadThumbnailTask loadimageTask=new LoadThumbnailTask(uiUserImage);
		String url=ParseHelper.getUserThumbnailUrl();
		// Runs on the thread-pool executor, so this load can proceed in parallel with other
		// AsyncTasks instead of waiting in the serial queue.
		loadimageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[]{url});		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Button 1 maps to week, 2 to month and 3 to year, the same order updateUI uses for the
		// title and price views.
		case R.id.purchase_button_1:
			onSubscriptionClicked(getWeekPurchaseItem());
			break;
		case R.id.purchase_button_2:
			onSubscriptionClicked(getMonthPurchaseItem());
			break;
		case R.id.purchase_button_3:
			onSubscriptionClicked(getYearPurchaseItem());
			break;
		}
	}
	/**
	 * Needs the purchase items to be available, so it is called only once initialization has
	 * succeeded.
	 */
	protected void updateUI() {
		priceView1.setText(getWeekPurchaseItem().getPrice());
		titleView1.setText(getWeekPurchaseItem().getTitle());
		priceView2.setText(getMonthPurchaseItem().getPrice());
		titleView2.setText(getMonthPurchaseItem().getTitle());
		priceView3.setText(getYearPurchaseItem().getPrice());
		titleView3.setText(getYearPurchaseItem().getTitle());
	}
	
	@Override
	protected String getAnalyticsCategory() {
		return "Upgrade to VIP";
	}
	@Override
	public String getTitle() {
		return getString(R.string.vip_action_bar_title);
	}
	protected void screenReady() {
		// Skips the change when onCreateView has not assigned contentView yet.
		if(contentView!=null) {
			contentView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			((ImageView)loadingLayout.findViewById(R.id.dynamic_image_loader)).setAnimation(null);
		}
	}
	@Override
	protected PurchaseBaseFragment$PurchaseInitListener getPurchaseInitListener() {
		return this;
	}
	@Override
	public void purchaseInitDone(boolean success,int status) {
		// updateUI runs before screenReady so the prices are filled before the content becomes
		// visible.
		if(success) {
			updateUI();
			screenReady();
		} else {
			showPurchaseSetupFailed(status);
			leaveScreen();
		}
	}
	
}
