/*
 * Keeps the views of the edit-profile screen and the UserInfo bound to it. The constructor takes
 * 24 views in one fixed order and stores each under its own field. It then points nicknameText,
 * signatureText, emailText and sexText at the same objects as four of those fields, so a write
 * through either name reaches one view. Binding a user goes through setUser, which only forwards
 * to the abstract setUserInfo; the subclass stores the value in the protected userInfo field that
 * getUserInfo returns.
 */
package com.cylaria.abroad.abroadlive.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylaria.abroad.component.model.UserInfo;
import com.cylaria.abroad.component.widget.RoundCornerImageView;

/**
 * Views of the edit-profile screen (activity_edit_profile) and its bound userInfo. The subclass,
 * ProfileInfoBinding, writes the five text views under the names accountView, mailView,
 * nickNameView, sexConvertView and signatureView, while EditProfileActivity reads four of them as
 * nicknameText, emailText, sexText and signatureText: those four are held under both names.
 */
public abstract class UserInfoBindingBase extends ViewDataBinding {
    /**
     * accountView is one of the five text views the subclass writes, and unlike the other four it
     * has no second name here.
     */
    @NonNull
    public final TextView accountView;
    /** R.id.age. */
    @NonNull
    public final TextView birthdayText;
    /** R.id.avatar. */
    @NonNull
    public final RoundCornerImageView avatarImage;
    /**
     * The numbered ConstraintLayout and ImageView fields are named after their layout ids, carry
     * no alias and are stored exactly as passed.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final ConstraintLayout constraintLayout1;
    @NonNull
    public final ConstraintLayout constraintLayout2;
    @NonNull
    public final ConstraintLayout constraintLayout3;
    @NonNull
    public final ConstraintLayout constraintLayout4;
    @NonNull
    public final ConstraintLayout constraintLayout5;
    /** R.id.constraintLayout6, the anchor row. */
    @NonNull
    public final ConstraintLayout anchorLayout;
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final ImageView imageView6;
    @NonNull
    public final TextView mailView;
    @NonNull
    public final TextView modifyShow;
    @NonNull
    public final TextView nickNameView;
    @NonNull
    public final TextView refreshProfile;
    @NonNull
    public final TextView sexConvertView;
    @NonNull
    public final TextView signatureView;
    @NonNull
    public final TextView textView14;
    /** R.id.wantToDoAnchor. */
    @NonNull
    public final TextView anchorText;

    // The same views as nickNameView, signatureView, mailView and sexConvertView, under the names
    // the screen reads.
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView signatureText;
    @NonNull
    public final TextView emailText;
    @NonNull
    public final TextView sexText;

    // binded values
    @Bindable
    protected UserInfo userInfo;

    /**
     * Ten TextView, seven ConstraintLayout and six ImageView parameters share their types, so a
     * subclass that passes them out of order compiles but stores views under the wrong names.
     * Aliases taken from a misplaced parameter would follow the wrong view too.
     */
    protected UserInfoBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView accountView
        , TextView birthdayText
        , RoundCornerImageView avatarImage
        , ConstraintLayout constraintLayout
        , ConstraintLayout constraintLayout1
        , ConstraintLayout constraintLayout2
        , ConstraintLayout constraintLayout3
        , ConstraintLayout constraintLayout4
        , ConstraintLayout constraintLayout5
        , ConstraintLayout anchorLayout
        , ImageView imageView1
        , ImageView imageView2
        , ImageView imageView3
        , ImageView imageView4
        , ImageView imageView5
        , ImageView imageView6
        , TextView mailView
        , TextView modifyShow
        , TextView nickNameView
        , TextView refreshProfile
        , TextView sexConvertView
        , TextView signatureView
        , TextView textView14
        , TextView anchorText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.accountView = accountView;
        this.birthdayText = birthdayText;
        this.avatarImage = avatarImage;
        this.constraintLayout = constraintLayout;
        this.constraintLayout1 = constraintLayout1;
        this.constraintLayout2 = constraintLayout2;
        this.constraintLayout3 = constraintLayout3;
        this.constraintLayout4 = constraintLayout4;
        this.constraintLayout5 = constraintLayout5;
        this.anchorLayout = anchorLayout;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.mailView = mailView;
        this.modifyShow = modifyShow;
        this.nickNameView = nickNameView;
        this.refreshProfile = refreshProfile;
        this.sexConvertView = sexConvertView;
        this.signatureView = signatureView;
        this.textView14 = textView14;
        this.anchorText = anchorText;
        // Aliases take the parameter values, so nicknameText == nickNameView, and likewise for the
        // other three. Setting text through one name shows through the other.
        this.nicknameText = nickNameView;
        this.signatureText = signatureView;
        this.emailText = mailView;
        this.sexText = sexConvertView;
    }

    /**
     * Subclasses store the value in userInfo and schedule a rebind.
     */
    public abstract void setUserInfo(@Nullable UserInfo userInfo);

    /**
     * The name EditProfileActivity binds the user under; it sets the userInfo variable.
     */
    public void setUser(@Nullable UserInfo user) {
        // The subclass's override decides what is stored and how the rebind is requested. setUser
        // adds no check of its own, so null passes straight through.
        setUserInfo(user);
    }

    @Nullable
    public UserInfo getUserInfo() {
        // Returns the value last stored by the subclass, or null until one is stored.
        return userInfo;
    }
}
