/*
 * Message type with four repeated fields: two primitive lists and two lists of TertiaryItem and
 * QuaternaryItem messages. All four start as shared immutable empty lists; each addAll method
 * swaps in a mutable copy on first write, and each clear method restores the shared empty list.
 * dynamicMethod answers the runtime's requests for schema info, new instances, builders, the
 * default instance and the parser, and the static block registers the default instance for that
 * lookup.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class MultiListMessage extends ProtoMessageBase
{
	// The zz* field names are read reflectively by the protobuf runtime.
	private PrimitiveList zzb;
	private PrimitiveList zze = PrimitiveArrayList.EMPTY;
	private ProtoList zzf;
	private ProtoList zzg = ProtoArrayList.EMPTY;
	private static final MultiListMessage DEFAULT_INSTANCE;
	private static volatile ProtoParser parser;

	public MultiListMessage()
	{
		zzb = PrimitiveArrayList.EMPTY;
		zzf = ProtoArrayList.EMPTY;
	}

	static
	{
		final MultiListMessage defaultInstance = new MultiListMessage();
		DEFAULT_INSTANCE = defaultInstance;
		ProtoMessageBase.registerDefaultInstance(MultiListMessage.class, defaultInstance);
	}

	public static MultiListMessageBuilder newBuilder()
	{
		return (MultiListMessageBuilder) DEFAULT_INSTANCE
				.createBuilder();
	}

	public static MultiListMessage getDefaultInstance()
	{
		return DEFAULT_INSTANCE;
	}

	public final void addAllPrimary(java.lang.Iterable values)
	{
		PrimitiveList arrayList = zzb;
		// Copy-on-write: an immutable list such as the shared EMPTY is replaced by a mutable copy
		// with room for twice its count before adding, e.g. 3 items give capacity 6; an already
		// mutable list is appended to directly.
		if (!((AbstractProtoList) arrayList).isMutable)
		{
			final PrimitiveArrayList list = (PrimitiveArrayList) arrayList;
			arrayList = list.mutableCopyWithCapacity(list.count + list.count);
			zzb = arrayList;
		}
		AbstractMessage.addAll(values, arrayList);
	}

	public final void clearPrimary()
	{
		// The old list object is not modified, so a list returned earlier by getPrimaryList keeps
		// its elements.
		zzb = PrimitiveArrayList.EMPTY;
	}

	public final void addAllSecondary(List listVar)
	{
		PrimitiveList arrayList = zze;
		if (!((AbstractProtoList) arrayList).isMutable)
		{
			final PrimitiveArrayList list = (PrimitiveArrayList) arrayList;
			arrayList = list.mutableCopyWithCapacity(list.count + list.count);
			zze = arrayList;
		}
		AbstractMessage.addAll(listVar, arrayList);
	}

	public final void clearSecondary()
	{
		zze = PrimitiveArrayList.EMPTY;
	}

	public final void addAllTertiary(ArrayList listVar)
	{
		ProtoList arrayList = zzf;
		if (!((AbstractProtoList) arrayList).isMutable)
		{
			// Message lists are copied with ProtoCollections.mutableCopy rather than with a
			// doubled capacity.
			arrayList = ProtoCollections.mutableCopy(arrayList);
			zzf = arrayList;
		}
		AbstractMessage.addAll(listVar, arrayList);
	}

	public final void clearTertiary()
	{
		zzf = ProtoArrayList.EMPTY;
	}

	public final void addAllQuaternary(java.lang.Iterable values)
	{
		ProtoList arrayList = zzg;
		if (!((AbstractProtoList) arrayList).isMutable)
		{
			arrayList = ProtoCollections.mutableCopy(arrayList);
			zzg = arrayList;
		}
		AbstractMessage.addAll(values, arrayList);
	}

	public final void clearQuaternary()
	{
		zzg = ProtoArrayList.EMPTY;
	}

	@Override
	public final Object dynamicMethod(int methodToInvoke)
	{
		// Selectors are 1-based: ordinal 0 returns 1 as a byte, 2 the schema info, 3 a new empty
		// message, 4 a builder, 5 the default instance and 6 the shared parser; ordinal 1 and any
		// other value reach throw null.
		final int ordinal = methodToInvoke - 1;

		switch (ordinal)
		{
			case 2:
				final Object[] array;
				(array = new Object[6])[0] = "";
				array[1] = "";
				array[2] = "";
				// Entries 3 and 5 name the item classes of the two message lists.
				array[3] = TertiaryItem.class;
				array[4] = "";
				array[5] = QuaternaryItem.class;

				return new RawMessageInfo(DEFAULT_INSTANCE, "", array);

			case 3:
				return new MultiListMessage();

			case 4:
				return new MultiListMessageBuilder(DEFAULT_INSTANCE);

			case 5:
				return DEFAULT_INSTANCE;

			case 6:
				ProtoParser parser;
				// Double-checked locking on the volatile field creates one parser for the class
				// even when several threads ask at once.
				if ((parser = MultiListMessage.parser) == null)
				{
					synchronized (MultiListMessage.class)
					{
						if ((parser = MultiListMessage.parser) == null)
						{
							MultiListMessage.parser = parser = new DefaultInstanceParser(MultiListMessage
									.DEFAULT_INSTANCE);
						}
					}
				}
				return parser;

			default:
				throw null;

			case 0:
				return (byte) 1;
		}
	}

	public final java.util.List getPrimaryList()
	{
		// Returns the live internal list, not a copy.
		return zzb;
	}

	public final int getPrimaryCount()
	{
		return ((PrimitiveArrayList) zzb).size();
	}

	public final java.util.List getSecondaryList()
	{
		return zze;
	}

	public final int getSecondaryCount()
	{
		return ((PrimitiveArrayList) zze).size();
	}

	public final ProtoList getTertiaryList()
	{
		return zzf;
	}

	public final int getTertiaryCount()
	{
		ProtoList arrayList = zzf;
		return arrayList.size();
	}

	public final ProtoList getQuaternaryList()
	{
		return zzg;
	}

	public final int getQuaternaryCount()
	{
		ProtoList arrayList = zzg;
		return arrayList.size();
	}
}
