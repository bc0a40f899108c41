/*
 * Wraps an authenticator input of type ConcreteAuthenticatorInputType together with a list of
 * targets of type TargetType to apply it to. Both fields have public setters. The three static
 * factories build an instance from either an input alone or from one or several selected targets,
 * and each delegates to TargetBasedAuthenticatorInputImpl. The type parameters are inferred at
 * each call site from the argument or from the assignment target.
 */
package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.TargetBasedAuthenticatorInputImpl;

import java.util.List;

/**
 * A wrapper for an authenticator input, tagged with a list of targets to apply it to.
 */
public abstract class TargetBasedAuthenticatorInput<ConcreteAuthenticatorInputType extends InputResponseType, TargetType extends AuthenticatorTarget> extends InputResponseType {
  public static String __tarsusInterfaceName = "TargetBasedAuthenticatorInput";

  private ConcreteAuthenticatorInputType mAuthenticatorInput;
  
  public ConcreteAuthenticatorInputType getAuthenticatorInput() {
    return mAuthenticatorInput;
  }
  
  public void setAuthenticatorInput(ConcreteAuthenticatorInputType authenticatorInput) {
    this.mAuthenticatorInput = authenticatorInput;
  }

  private List<TargetType> mSelectedTargets;
  
  public List<TargetType> getSelectedTargets() {
    return mSelectedTargets;
  }
  
  public void setSelectedTargets(List<TargetType> selectedTargets) {
    this.mSelectedTargets = selectedTargets;
  }

  
  /**
   * Takes only the input; no targets are passed in here.
   */
  public static <ConcreteAuthenticatorInputType extends InputResponseType,TargetType extends AuthenticatorTarget> TargetBasedAuthenticatorInput<ConcreteAuthenticatorInputType,TargetType> createAuthenticatorInput(@NonNull ConcreteAuthenticatorInputType authenticatorInput) {
    return TargetBasedAuthenticatorInputImpl.createAuthenticatorInputImpl(authenticatorInput);
  }
  /**
   * Single-target form of createTargetsSelectionRequest; neither selection factory takes an
   * authenticator input.
   */
  public static <ConcreteAuthenticatorInputType extends InputResponseType,TargetType extends AuthenticatorTarget> TargetBasedAuthenticatorInput<ConcreteAuthenticatorInputType,TargetType> createTargetSelectionRequest(@NonNull TargetType selectedTarget) {
    return TargetBasedAuthenticatorInputImpl.createTargetSelectionRequestImpl(selectedTarget);
  }
  /**
   * Takes the whole list of selected targets at once.
   */
  public static <ConcreteAuthenticatorInputType extends InputResponseType,TargetType extends AuthenticatorTarget> TargetBasedAuthenticatorInput<ConcreteAuthenticatorInputType,TargetType> createTargetsSelectionRequest(@NonNull List<TargetType> selectedTargets) {
    return TargetBasedAuthenticatorInputImpl.createTargetsSelectionRequestImpl(selectedTargets);
  }
}
