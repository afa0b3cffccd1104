/*
 * Serves as the abstract base for screens that host one fragment. onCreate registers with
 * ActivityManager, reads the "fragment_code" extra, asks the subclass's onCreatePane for the
 * fragment, and adds it under the tag "single_pane" with the intent's data and extras as
 * arguments. On recreation it reuses the tagged fragment. Activity results are forwarded to that
 * fragment, and network changes go to a listener set through setmNetwork.
 */
package com.norvavel.ule.postdistribution.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.PostdistributionApplication;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.ui.view.UleHeader;
import com.norvavel.ule.postdistribution.utils.ActivityManager;

public abstract class SimpleSinglePaneActivity extends BaseActivity {
	private Fragment mFragment;
	private int type=-1;
    private LinearLayout ll_net;
    private ImageView iv_net;
    private UleHeader base_head;
	public notifyNetwork mNetwork;

	public LinearLayout getLl_net() {
        return ll_net;
    }

    public ImageView getNetSrc(){
        return iv_net;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().addActivity(this);
		setContentView(R.layout.container_fragment);
		UleMobileLog.onPageChange(this, app.user.userID, "CHAT",
				PostdistributionApplication.MSGID, "");
        ll_net=(LinearLayout)findViewById(R.id.ll_net);
        iv_net=(ImageView)findViewById(R.id.iv_net);
		base_head=(UleHeader)findViewById(R.id.base_head);
		// Defaults to -1 when the extra is missing, and that value is passed to onCreatePane.
		type = getIntent().getIntExtra("fragment_code", type);
		if (getIntent().hasExtra(Intent.EXTRA_TITLE)) {
			setTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE));
		}
    	String title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        // Falls back to the activity's current title when no EXTRA_TITLE is supplied.
        setTitle(title == null ? getTitle() : title);
    	// A fragment is added only on a fresh create; after recreation the FragmentManager
    	// restores it, and adding again would stack a duplicate.
    	if (savedInstanceState == null) {
    		mFragment = onCreatePane(type);
    		mFragment.setArguments(intentToFragmentArguments(getIntent()));
    		getSupportFragmentManager().beginTransaction().add(R.id.container_framelayout, mFragment, "single_pane").commit();
    	}else{
    		mFragment = getSupportFragmentManager().findFragmentByTag("single_pane");
    	}
    }
    
    /**
     * Called to create the pane to show initially.
     */
    protected abstract Fragment onCreatePane(int fragment_code);
    
    public Fragment getFragment() {
    	return mFragment;
    }
    
    /**
     * Convert an Intent into a Bundle of {@link Fragment} arguments.
     * Is null-safe for the Intent.
     */
    public static Bundle intentToFragmentArguments(Intent intent) {
        Bundle arguments = new Bundle();
        if (intent == null) {
            return arguments;
        }
        final Uri data = intent.getData();
        if (data != null) {
            // The data URI goes under "_uri", and all extras are copied flat, so keys such as
            // "fragment_code" also reach the fragment.
            arguments.putParcelable("_uri", data);
        }
        final Bundle extras = intent.getExtras();
        if (extras != null) {
            arguments.putAll(intent.getExtras());
        }
        return arguments;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// The result is forwarded after super to the fragment found by tag, which must exist at
    	// this point.
    	getSupportFragmentManager().findFragmentByTag("single_pane").onActivityResult(requestCode, resultCode, data);
    }

	public UleHeader getHeader() {
		if (base_head != null)
			return base_head;
		else
			return null;
	}

	public interface notifyNetwork{
		void notifyNetworkChange(boolean netState);
	}


	public void setmNetwork(notifyNetwork mNetwork) {
		this.mNetwork = mNetwork;
	}

	@Override
	public void notifyNetworkChange(boolean netState){
		// The listener runs before super and is dereferenced directly, so setmNetwork must be
		// called before any network change arrives.
		mNetwork.notifyNetworkChange(netState);
		super.notifyNetworkChange(netState);
	}
}
