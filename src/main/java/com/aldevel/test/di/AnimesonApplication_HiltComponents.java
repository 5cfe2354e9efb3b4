/*
 * Declares the Dagger component tree for the app: a root singleton component and nested
 * subcomponents for activity-retained, view-model, activity, fragment, view, view-with-fragment
 * and service scopes. Each subcomponent has a Builder, and a small module per subcomponent lists
 * it under subcomponents and binds that Builder to the matching Hilt builder interface, so a
 * parent can create the child on demand. The links run through those modules: SingletonC installs
 * the activity-retained and service builder modules, ActivityRetainedC the activity and view-model
 * ones, ActivityC the fragment and view ones, and FragmentC the view-with-fragment one. A
 * component's injector interfaces name the Android classes it can inject.
 */
package com.aldevel.test.di;

import com.aldevel.test.MainActivity_GeneratedInjector;
import com.aldevel.test.domain.viewmodel.CommentViewModel_HiltModules;
import com.aldevel.test.domain.viewmodel.DetailViewModel_HiltModules;
import com.aldevel.test.domain.viewmodel.HomeViewModel_HiltModules;
import com.aldevel.test.domain.viewmodel.NewViewModel_HiltModules;
import com.aldevel.test.domain.viewmodel.OtherUserViewModel_HiltModules;
import com.aldevel.test.domain.viewmodel.ProfileViewModel_HiltModules;
import com.aldevel.test.domain.viewmodel.RoomViewModel_HiltModules;
import com.aldevel.test.domain.viewmodel.SearchUserViewModel_HiltModules;
import com.aldevel.test.domain.viewmodel.SearchViewModel_HiltModules;
import com.aldevel.test.domain.viewmodel.VideoPlayerViewModel_HiltModules;
import com.aldevel.test.ui.activity.AuthActivity_GeneratedInjector;
import com.aldevel.test.ui.activity.InAppPurchaseActivity_GeneratedInjector;
import com.aldevel.test.ui.activity.SplashActivity_GeneratedInjector;
import com.aldevel.test.ui.exoplayer.ExoPlayerActivity_GeneratedInjector;
import com.aldevel.test.ui.fragment.BottomSheetFragment_GeneratedInjector;
import com.aldevel.test.ui.fragment.ChatFragment_GeneratedInjector;
import com.aldevel.test.ui.fragment.Detail2Fragment_GeneratedInjector;
import com.aldevel.test.ui.fragment.DetailFragment_GeneratedInjector;
import com.aldevel.test.ui.fragment.HomeFragment_GeneratedInjector;
import com.aldevel.test.ui.fragment.LoginFragment_GeneratedInjector;
import com.aldevel.test.ui.fragment.NewAnimesFragment_GeneratedInjector;
import com.aldevel.test.ui.fragment.OtherUserFragment_GeneratedInjector;
import com.aldevel.test.ui.fragment.ProfileFragment_GeneratedInjector;
import com.aldevel.test.ui.fragment.SearchFragment_GeneratedInjector;
import com.aldevel.test.ui.fragment.SearchUserFragment_GeneratedInjector;
import com.aldevel.test.ui.fragment.WatchedEpisodeFragment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * The class only groups nested types, so it is never instantiated.
 */
public final class AnimesonApplication_HiltComponents {
  private AnimesonApplication_HiltComponents() {
  }

  /**
   * Child of ActivityC; its injector interfaces name every fragment class it can inject, and its
   * module makes ViewWithFragmentC its child for views tied to a fragment.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements BottomSheetFragment_GeneratedInjector, ChatFragment_GeneratedInjector, Detail2Fragment_GeneratedInjector, DetailFragment_GeneratedInjector, HomeFragment_GeneratedInjector, LoginFragment_GeneratedInjector, NewAnimesFragment_GeneratedInjector, OtherUserFragment_GeneratedInjector, ProfileFragment_GeneratedInjector, SearchFragment_GeneratedInjector, SearchUserFragment_GeneratedInjector, WatchedEpisodeFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Extending FragmentComponentBuilder lets code typed against the Hilt builder create this
     * component once FragmentCBuilderModule binds it.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Leaf subcomponent with no modules and no injectors beyond the Hilt interfaces; in this tree
   * only FragmentC installs the module that creates it.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Leaf subcomponent for views, created from ActivityC through ViewCBuilderModule.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Listing FragmentC under subcomponents makes it a child of whichever component installs this
   * module, here ActivityC.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Exposes FragmentC.Builder under the Hilt builder type; the other builder modules below
     * repeat this pattern for their own subcomponent.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, so view-model components are created from the
   * activity-retained component rather than from an activity component.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installs one BindsModule per view model plus the Hilt view-model factory module; the factories
   * entry point lets HiltViewModelFactory obtain view-model bindings from an instance of this
   * component.
   */
  @Subcomponent(
      modules = {
          CommentViewModel_HiltModules.BindsModule.class,
          DetailViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          NewViewModel_HiltModules.BindsModule.class,
          OtherUserViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          RoomViewModel_HiltModules.BindsModule.class,
          SearchUserViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          VideoPlayerViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Injects the five listed activities. Its modules make FragmentC and ViewC its children, and its
   * entry points let Hilt's managers reach the fragment and view builders and the default
   * view-model factories from an activity component.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, AuthActivity_GeneratedInjector, InAppPurchaseActivity_GeneratedInjector, SplashActivity_GeneratedInjector, ExoPlayerActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Lists ActivityC as a subcomponent; ActivityRetainedC installs this, so each activity component
   * is a child of the retained one.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * The same ten view models appear here and in ViewModelC: each KeyModule is installed here while
   * its BindsModule sits in ViewModelC. The lifecycle module and the lifecycle entry point give
   * the retained component its own lifecycle object.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          CommentViewModel_HiltModules.KeyModule.class,
          DetailViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          NewViewModel_HiltModules.KeyModule.class,
          OtherUserViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          RoomViewModel_HiltModules.KeyModule.class,
          SearchUserViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          VideoPlayerViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Leaf subcomponent with no service injectors in its interface list, created from SingletonC
   * through ServiceCBuilderModule.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Component(
      modules = {
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          AppModule.class,
          ApplicationContextModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements AnimesonApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }
}
