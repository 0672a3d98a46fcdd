/*
 * Each get call produces one of three results, chosen by type. Type 0 builds a store through
 * StoreFactory from a Context and a Config, and type 1 builds a ContextService. Any other value
 * builds a CombinedService, including the 2 set by the two-argument constructor. dependency.value
 * and provider.get() must hold the types each branch casts them to.
 */
package unnamed;

import android.content.Context;

public final class SwitchingProvider
		implements InstanceProvider {
	public final int type;
	public final ProviderHolder dependency;
	public final InstanceProvider provider;

	@Override
	public final Object get()
	{
		final ProviderHolder dependency = this.dependency;
		final InstanceSource provider = this.provider;
		switch (type) {
			default: {
				final BaseDependency base = (BaseDependency)provider.get();
				final Config config = (Config)dependency.value;
				return new CombinedService(base, config);
			}
			case 1: {
				final Context context = (Context)dependency.value;
				final ServiceSettings sn = (ServiceSettings)provider.get();
				return new ContextService(context, sn);
			}
			case 0: {
				final Context context = (Context)dependency.value;
				final Config n = (Config)provider.get();
				// These getClass calls throw NullPointerException early if either value is null.
				context.getClass();
				n.getClass();
				return StoreFactory.create(StoreFactory.DEFAULT, new FallbackHandler(new DefaultFactory(1)),
						ConfigScopes.of(n), new ContextTask(context, 0));
			}
		}
	}

	public SwitchingProvider(final InstanceProvider provider, final ProviderHolder dependency) {
		this.type = 2;
		this.provider = provider;
		this.dependency = dependency;
	}

	public SwitchingProvider(final ProviderHolder dependency, final InstanceProvider provider, final int n) {
		this.type = n;
		this.dependency = dependency;
		this.provider = provider;
	}
}
