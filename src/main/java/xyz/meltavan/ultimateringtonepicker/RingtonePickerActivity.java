/*
 * Hosts a ringtone picker fragment in an activity. onCreate binds the layout, titles the action
 * bar from the "title" extra and, on first creation only, adds the fragment configured from the
 * required "settings" extra. The select and cancel buttons get click listeners. Once the fragment
 * reports its items through onItemsLoaded, the list goes back to the caller and the activity
 * finishes.
 */
package xyz.meltavan.ultimateringtonepicker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;

import com.fensanix.myfullbatteryalarm.R;

import kotlin.jvm.internal.Intrinsics;

import picker.PickerButtonClickListener;
import app.ringtone2.ListCallback;
import app.ringtone2.PickedRingtone;
import app.ringtone2.RingtonePickerFragment;
import app.ringtone2.RingtonePickerSettings;

import java.util.ArrayList;

public final class RingtonePickerActivity
  extends AppCompatActivity
  implements ListCallback
{
  public static final int REQUEST_CODE = 0;

  /**
   * @noinspection NullableProblems
   */
  @Override
  public final void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    final View view = getLayoutInflater().inflate(R.layout.urp_activity_ringtone_picker, null, false);

    // i always holds the ID currently being looked up, so the exception at the end names the first
    // missing view; e.g. if btnSelect is absent, i is btnSelect.
    int i = R.id.btnCancel;
    final Button button = view.findViewById(R.id.btnCancel);

    if (button != null)
    {
      i = R.id.btnSelect;
      final Button button2 = view.findViewById(R.id.btnSelect);

      if (button2 != null)
      {
        i = R.id.layoutRingtonePicker;
        final FragmentContainerView fragmentContainerView = view.findViewById(R.id.layoutRingtonePicker);

        if (fragmentContainerView != null)
        {
          // The root view is cast directly, so the layout's root must be a LinearLayout.
          final LinearLayout linearLayout = (LinearLayout)view;
          setContentView(linearLayout);
          final ActionBar supportActionBar = getSupportActionBar();
          if (supportActionBar != null)
          {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            final String stringExtra = getIntent().getStringExtra("title");
            supportActionBar.setTitle(stringExtra);
          }
          // A non-null bundle means recreation, when the fragment manager restores the existing
          // fragment; adding it again would create a duplicate.
          if (bundle == null)
          {
            final RingtonePickerSettings settings = getIntent().getParcelableExtra("settings");
            // Throws when the caller did not supply the "settings" extra, so launching without it
            // fails here.
            Intrinsics.checkNotNull(settings);
            final RingtonePickerFragment fragment = new RingtonePickerFragment();
            final Bundle arguments = new Bundle();
            arguments.putParcelable("settings", settings);
            fragment.setArguments(arguments);

            final FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.layoutRingtonePicker, fragment, "ringtone_picker");
            beginTransaction.setPrimaryNavigationFragment(fragment);
            beginTransaction.commit();
          }
          // Both buttons share one listener type, told apart only by the number passed: 0 for
          // select, 1 for cancel.
          button2.setOnClickListener(new PickerButtonClickListener(this, 0));
          button.setOnClickListener(new PickerButtonClickListener(this, 1));
          return;
        }
      }
    }
    final String resourceName = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Returns the picked sounds to the caller (extra "result") and closes.
   */
  @Override
  public final void onItemsLoaded(ArrayList<PickedRingtone> list)
  {
    final Intent data = new Intent();
    data.putParcelableArrayListExtra("result", list);
    // The caller reads the list from the "result" extra of a RESULT_OK reply.
    setResult(RESULT_OK, data);
    finish();
  }

  @Override
  public final boolean onSupportNavigateUp()
  {
    // Routes the action bar's up arrow through the back dispatcher, so it behaves exactly like
    // pressing back.
    getOnBackPressedDispatcher().onBackPressed();
    return true;
  }
}
