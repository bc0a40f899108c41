package com.ts.mobile.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * The UI session in which the user manages the mobile approvals.
 */
public interface UIApprovalsSession {
  public static String __tarsusInterfaceName = "UIApprovalsSession";

  /**
   * Sets the approvals the session shows.
   *
   * @param approvals  the approvals
   */
  void setSessionApprovalsList(@NonNull List<ManagedMobileApproval> approvals);

  /**
   * Start the session.
   *
   * @param sessionServices  the services the session calls
   * @param action  the policy action the session runs in
   * @param clientContext  the client context of the control flow
   */
  void startSession(@NonNull ApprovalManagementSessionServices sessionServices, @Nullable PolicyAction action, @Nullable Map<String, Object> clientContext);

  /**
   * End the session.
   */
  void endSession();

}
