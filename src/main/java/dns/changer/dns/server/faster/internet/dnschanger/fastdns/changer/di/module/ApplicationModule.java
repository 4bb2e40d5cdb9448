/*
 * Supplies the app-wide objects for the application graph from one AppConst passed at
 * construction. Each method either returns that instance or builds a fresh RxBus, Gson or
 * SharedPreferences. Caching to one instance relies on the component's DoubleCheck wrappers.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.di.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.AppConst;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.utils.RxBus;

import javax.inject.Singleton;

@Module
@Singleton
public class ApplicationModule {


    /**
     * Set once in the constructor and read by both provideApplication() and
     * provideApplicationContext().
     */
    private AppConst application;

    public ApplicationModule(AppConst application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public AppConst provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    public RxBus rxBus() {
        return new RxBus();
    }

    @Provides
    @Singleton
    public SharedPreferences providesSharedPreferences(AppConst application) {
        // The AppConst parameter is filled from the graph's cached application binding.
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    @Provides
    @Singleton
    public Gson gson() {
        return new GsonBuilder().create();
    }

    @Provides
    @Singleton
    public Context provideApplicationContext() {
        // Derived from the stored AppConst on each call.
        return application.getApplicationContext();
    }

}
