package com.ts.mobile.sdk.util.defaults.sessions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.AuthenticationConfigurationSessionServices;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationResult;
import com.ts.mobile.sdk.AuthenticatorConfigurationAction;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.ConfigurableAuthenticator;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.UIAuthenticationConfigurationSession;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.sdk.util.defaults.DefaultUIHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The sample configuration session class. This can be used as an example to understand the mechanics of the
 * configuration session. This class is not intended for real-world deployment.
 * See {@link UIAuthenticationConfigurationSession} and {@link AuthenticationConfigurationSessionServices} for
 * documentation on this sample class.
 *
 * This sample class demonstrates:
 * <ul>
 * <li>Showing the configuration menu
 * <li>Showing the supported actions on one authenticator
 * <li>Performing Register/Reregister/Unregister on selected authenticators
 * <li>Refreshing the configuration menu
 * <li>Set an authenticator as the default
 * </ul>
 *
 * This sample class does not demonstrate:
 * <ul>
 * <li>Showing more information about an authenticator or its actions than is returned by the SDK
 * <li>Several asynchronous actions running simultaneously, and handling the consequences
 * <li>Having more than one dialog window showing at any one time
 * <li>Showing modal progress animations inhibiting user input during an action
 * </ul>
 */
public class AuthenticatorConfigurationMenuSession implements UIAuthenticationConfigurationSession {

  private static final String TAG = AuthenticatorConfigurationMenuSession.class.getName();

  private ViewGroup mRootView;

  private List<ConfigurableAuthenticator> mAuthenticatorsList;

  private AuthenticationConfigurationSessionServices mConfigurationServices;

  @Override
  public void startSession(@NonNull final AuthenticationConfigurationSessionServices configurationServices,
                           @Nullable PolicyAction param,
                           @Nullable Map<String, Object> options) {

    Log.d(TAG, "starting configuration session");

    // Root view comes from the options passed in, so it is known only once the session starts.
    mRootView = DefaultUIHandler.hostingContextFromClientContext().getRootView(options);

    mConfigurationServices = configurationServices;

    // The list and the session start may arrive in either order; the menu opens only when both the
    // list and the root view are set.
    if (mAuthenticatorsList != null) {
      showConfigMenu();
    }
  }

  @Override
  public void setAuthenticatorsList(
      @NonNull List<ConfigurableAuthenticator> authenticatorsList) {

    // With the root view already set, every new list, including the one that follows a refresh,
    // re-opens the menu with current data.
    mAuthenticatorsList = authenticatorsList;

    if ((mRootView != null)) {
      showConfigMenu();
    }
  }

  @Override
  public void endSession() {

    // Only logs; fields stay set, so a later list delivery would still try to show the menu.
    Log.d(TAG, "ending configuration session");
  }

  /*
    Utility Functions
   */

  private void showConfigMenu() {

    // Display array index matches the list index, so the click handler's "which" selects the same
    // authenticator.
    CharSequence[] authListDisplayItems = new CharSequence[mAuthenticatorsList.size()];
    for (int i = 0; i < mAuthenticatorsList.size(); ++i) {
      AuthenticatorDescription descr = mAuthenticatorsList.get(i).getDescription();

      String curAuthDisplayText = "";

      // A leading "* " marks the default. A default, locked authenticator with id "pin" shows as
      // "* pin [ <status>, locked ]".
      if (descr.getDefaultAuthenticator()) {
        curAuthDisplayText = "* ";
      }

      curAuthDisplayText += descr.getAuthenticatorId() + " [ ";

      curAuthDisplayText += descr.getRegistrationStatus().name();

      if (descr.getLocked()) {
        curAuthDisplayText += ", locked";
      }

      if (descr.getExpired()) {
        curAuthDisplayText += ", expired";
      }

      curAuthDisplayText += " ]";

      authListDisplayItems[i] = curAuthDisplayText;
    }

    // Not cancelable, so the dialog closes only through one of its buttons or items. Each handler
    // opens the next dialog itself, since tapping any of them dismisses this one.
    new AlertDialog.Builder(mRootView.getContext())
        .setTitle("Configuration")
        .setItems(authListDisplayItems, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            showAuthenticatorActionsDialog(mAuthenticatorsList.get(which));
          }
        }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // OK is the only path here that ends the session.
        mConfigurationServices.finishSession();
      }
    }).setNeutralButton("Refresh", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        refreshConfigurationMenu();
      }
    }).setNegativeButton("Change Default", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        changeDefaultAuthenticator();
      }
    }).setCancelable(false).show();
  }

  /**
   * Shows only registered authenticators; if none are registered, the dialog holds just the cancel
   * button.
   */
  private void changeDefaultAuthenticator() {

    final List<ConfigurableAuthenticator> registeredAuthenticatorList = new ArrayList<>();

    for (ConfigurableAuthenticator currentAuth : mAuthenticatorsList) {
      if (currentAuth.getDescription().getRegistered()) {
        registeredAuthenticatorList.add(currentAuth);
      }
    }

    // Indices follow the filtered list, not the full list, so the click handler must read from the
    // filtered list.
    CharSequence[] authItems = new CharSequence[registeredAuthenticatorList.size()];
    for (int i = 0; i < registeredAuthenticatorList.size(); ++i) {
      AuthenticatorDescription authDescr = registeredAuthenticatorList.get(i).getDescription();
      String dialogItem = "";
      if (authDescr.getDefaultAuthenticator()) {
        dialogItem = "* ";
      }
      dialogItem += authDescr.getAuthenticatorId();

      authItems[i] = dialogItem;
    }

    // in order for the inner dialogInterface.OnClickListener to see this object it must be final,
    // otherwise compile will fail

    new AlertDialog.Builder(mRootView.getContext())
        .setTitle("Choose Default Authenticator")
        .setItems(authItems, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            // Nothing is re-shown after this call; the menu returns only if a new list is
            // delivered.
            mConfigurationServices.setDefaultAuthenticator(registeredAuthenticatorList.get(which));
          }
        }).setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // return to auth config menu
            showConfigMenu();
          }
        }).setCancelable(false).show();
  }

  private void refreshConfigurationMenu() {
    // Success shows nothing here; the updated list arrives through setAuthenticatorsList, which
    // re-opens the menu.
    mConfigurationServices.requestRefreshAuthenticators().addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
            @Override
            public void onComplete(Boolean aBoolean) {

              Log.d(TAG, "refresh menu success");

              // Note: the menu will be freshly updated with the result from SDK when refresh finishes
            }

            @Override
            public void onReject(AuthenticationError aError) {

              // Error received refreshing authenticators; alert the user with the error.
              Toast.makeText(mRootView.getContext(), "configuration menu refresh failed: " + aError, Toast.LENGTH_LONG).show();

              // Return to UI. The menu is still active, its contents just not refreshed.
              showConfigMenu();
            }
          });
  }

  /**
   * Builds one dialog per authenticator with a button for each available action; cancel always
   * returns to the menu.
   */
  private void showAuthenticatorActionsDialog(ConfigurableAuthenticator _authenticator) {

    // Add consistent data regarding this authenticator to the dialog
    // and use the builder to add different buttons according to difference
    // authenticator actions

    AuthenticatorDescription authenticatorDescription = _authenticator.getDescription();
    List<AuthenticatorConfigurationAction> actions = _authenticator.getAvailableActions();

    AlertDialog.Builder builder = new AlertDialog.Builder(mRootView.getContext()).setCancelable(false)
            .setTitle(authenticatorDescription.getAuthenticatorId())
            .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // clicked cancel
                // return to auth config menu
                showConfigMenu();
              }
            }
            );

    // An AlertDialog has one positive and one negative button, so Register and Re-register share
    // the positive slot. If both are offered, the later one in the list replaces the earlier.
    for (int nActionCount = 0; nActionCount < actions.size(); nActionCount++) {

      // Copied into a final local so the anonymous listeners below can capture it.
      final ConfigurableAuthenticator authenticator = _authenticator;

      // Actions other than these three add no button; with no actions, only cancel is shown.
      switch(actions.get(nActionCount)) {
        case Register:
          builder.setPositiveButton("Register", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              registerAuthenticator(authenticator);
            }
          });
          break;

        case Unregister:
          builder.setNegativeButton("Unregister", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              unregisterAuthenticator(authenticator);
            }
          });
          break;

        case Reregister:
          builder.setPositiveButton("Re-register", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              reregisterAuthenticator(authenticator);
            }
          });
          break;
      }
    }

    builder.show();
  }

  /**
   * On success no dialog is re-opened. On failure the actions dialog for the same authenticator
   * comes back so the user can retry.
   */
  private void registerAuthenticator(final ConfigurableAuthenticator _authenticator) {
    mConfigurationServices.registerAuthenticator(_authenticator, null).addListener(new ObservableFuture.Listener<AuthenticationResult, AuthenticationError>() {
      @Override
      public void onComplete(AuthenticationResult authenticationResult) {

        // Success path. Register was a success, an outcome which does not require user action.
        // In this example, print a success message to the Log

        Log.d(TAG, "register success: " + _authenticator.getDescription().getName());
      }

      @Override
      public void onReject(AuthenticationError aError) {

        Log.e(TAG, "register failed: " + aError);

        Toast.makeText(mRootView.getContext(), "Register failed: " + aError.getMessage(), Toast.LENGTH_LONG).show();
        showAuthenticatorActionsDialog(_authenticator);

      }
    });
  }

  /**
   * Same flow as register: success only logs, failure toasts and re-opens the actions dialog.
   */
  private void reregisterAuthenticator(final ConfigurableAuthenticator _authenticator) {
    mConfigurationServices.reregisterAuthenticator(_authenticator, null).addListener(new ObservableFuture.Listener<AuthenticationResult, AuthenticationError>() {
      @Override
      public void onComplete(AuthenticationResult authenticationResult) {

        // Success path. Re-register was a success, an outcome which does not require user action.
        // In this example, print a success message to the Log

        Log.d(TAG, "re-register success: " + _authenticator.getDescription().getName());
      }

      @Override
      public void onReject(AuthenticationError aError) {

        Log.e(TAG, "re-register failed: " + aError.getMessage());

        Toast.makeText(mRootView.getContext(), "Re-register failed: " + aError.getMessage(), Toast.LENGTH_LONG).show();
        showAuthenticatorActionsDialog(_authenticator);

      }
    });
  }

  /**
   * Same flow as register: success only logs, failure toasts and re-opens the actions dialog.
   */
  private void unregisterAuthenticator(final ConfigurableAuthenticator _authenticator) {
    mConfigurationServices.unregisterAuthenticator(_authenticator, null).addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>() {
      @Override
      public void onComplete(Boolean param) {

        // Success path. Unregister was a success, an outcome which does not require user action.
        // In this example, print a success message to the Log

        Log.d(TAG, "unregister success: " + _authenticator.getDescription().getName());
      }

      @Override
      public void onReject(AuthenticationError aError) {

        Log.e(TAG, "unregister failed: " + aError);

        Toast.makeText(mRootView.getContext(), "Unregister failed: " + aError, Toast.LENGTH_LONG).show();
        showAuthenticatorActionsDialog(_authenticator);

      }
    });
  }



}
