/*
 * Base activity with helpers for passing entity IDs through intents as UUID strings, filling
 * TextViews and turning enum constants into localized strings. It also closes the shared
 * Db4oHelper each time the activity pauses.
 */
package nz.co.garlalor.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.UUID;

import nz.co.garlalor.domain.tech.Db4oHelper;
import nz.co.garlalor.domain.tech.DomainEntity;
import nz.co.garlalor.domain.tech.DomainEntityId;

public abstract class StandardActivity extends FragmentActivity {
	
	@Override
    protected void onPause() {
        super.onPause();
        
        // instance() can return null, and in that case there is nothing to close.
        Db4oHelper helper = Db4oHelper.instance();
        if (helper != null) {
        	helper.close();
        }
    }
	
	protected void insertId(Intent intent, String idName, DomainEntityId<?> id) {
		// Stores the ID in string form, which extractId turns back into an ID by parsing it as a
		// UUID.
		final String value = id.getValue().toString();
		intent.putExtra(idName, value);
	}
	
	protected <E extends DomainEntity, I extends DomainEntityId<E>> I extractId(Intent intent, String idName, Class<I> idClass) {
		I id = null;
		
		final String val = intent.getStringExtra(idName);
		// A missing extra gives null, while a malformed string makes UUID.fromString throw
		// IllegalArgumentException outside the try.
		if (val != null) {
			final UUID uuid = UUID.fromString(val);
			try {
				// ID types are built through their static valueOf(UUID) factory
				Method method = idClass.getMethod("valueOf", UUID.class);
				id = idClass.cast(method.invoke(null, uuid));
			} catch (Exception e) {
				// Reflection failures, such as an ID class without valueOf(UUID), are wrapped in
				// an unchecked exception.
				throw new RuntimeException("Unable to extract ID", e);
			} 
		}
		
		return id;
	}
	
	protected void setTextValue(int viewId, String value) {
		TextView view = (TextView) findViewById(viewId);
		view.setText(value);
	}
	
	protected void setTextValue(int viewId, int value) {
		TextView view = (TextView) findViewById(viewId);
		view.setText(String.valueOf(value));
	}
	
	protected String convertEnumToString(String prefix, Enum<?> e) {
		final Context context = getBaseContext();
		final Resources res = context.getResources();
		// Example: prefix "status" with constant ACTIVE looks up the string resource named
		// status_ACTIVE, and a null prefix becomes "null".
		final String name = new StringBuilder(String.valueOf(prefix)).append("_").append(e.name()).toString();
		final int stringId = res.getIdentifier(name, "string", context.getPackageName());
		// getIdentifier returns 0 when no resource matches, so the raw constant name is used
		// instead.
		return stringId != 0 ? res.getString(stringId) : e.name();
	}
}
