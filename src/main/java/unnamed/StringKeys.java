/*
 * Groups string constants, each produced by TextDecoder.decode when its enclosing interface is
 * initialized. Interface fields are implicitly public, static and final. Because decode is a
 * method call, none of them is a compile-time constant, so readers get the decoded value at run
 * time rather than an inlined literal. Each KeyGroup holds a key0, and most also hold a Nested
 * interface with further keys. Nested interfaces initialize separately, so reading KeyGroupA.key0
 * does not run the decode calls in KeyGroupA.Nested. If a decode call throws, initialization fails
 * with ExceptionInInitializerError, and later accesses get NoClassDefFoundError.
 */
package unnamed;

public interface StringKeys {
    /**
     * A class implementing StringKeys inherits these three top-level keys by simple name, but
     * group members still need qualification, such as KeyGroupA.key0.
     */
    String key0 = TextDecoder.decode("");
    String key1 = TextDecoder.decode("");
    String key2 = TextDecoder.decode("");

    /**
     * Inside KeyGroupA the simple name key0 means its own field, hiding StringKeys.key0;
     * Nested.key0 is a third, separate field.
     */
    interface KeyGroupA {
        String key0 = TextDecoder.decode("");

        interface Nested {
            String key0 = TextDecoder.decode("");
        }
    }

    /**
     * Nested here holds three keys, key0 to key2, apart from the group's own key0.
     */
    interface KeyGroupB {
        String key0 = TextDecoder.decode("");

        interface Nested {
            String key0 = TextDecoder.decode("");
            String key1 = TextDecoder.decode("");
            String key2 = TextDecoder.decode("");
        }
    }

    interface KeyGroupC {
        String key0 = TextDecoder.decode("");

        /**
         * Same shape as KeyGroupB: three nested keys.
         */
        interface Nested {
            String key0 = TextDecoder.decode("");
            String key1 = TextDecoder.decode("");
            String key2 = TextDecoder.decode("");
        }
    }

    interface KeyGroupD {
        String key0 = TextDecoder.decode("");

        /**
         * Eight nested keys, key0 to key7.
         */
        interface Nested {
            String key0 = TextDecoder.decode("");
            String key1 = TextDecoder.decode("");
            String key2 = TextDecoder.decode("");
            String key3 = TextDecoder.decode("");
            String key4 = TextDecoder.decode("");
            String key5 = TextDecoder.decode("");
            String key6 = TextDecoder.decode("");
            String key7 = TextDecoder.decode("");
        }
    }

    interface KeyGroupE {
        String key0 = TextDecoder.decode("");

        /**
         * A single nested key, like KeyGroupA.
         */
        interface Nested {
            String key0 = TextDecoder.decode("");
        }
    }

    interface KeyGroupF {
        String key0 = TextDecoder.decode("");

        /**
         * The largest table, with 68 keys numbered key0 to key67; the first access to any one of
         * them runs all 68 decode calls, since the whole interface initializes at once.
         */
        interface Nested {
            String key0 = TextDecoder.decode("");
            String key1 = TextDecoder.decode("");
            String key2 = TextDecoder.decode("");
            String key3 = TextDecoder.decode("");
            String key4 = TextDecoder.decode("");
            String key5 = TextDecoder.decode("");
            String key6 = TextDecoder.decode("");
            String key7 = TextDecoder.decode("");
            String key8 = TextDecoder.decode("");
            String key9 = TextDecoder.decode("");
            String key10 = TextDecoder.decode("");
            String key11 = TextDecoder.decode("");
            String key12 = TextDecoder.decode("");
            String key13 = TextDecoder.decode("");
            String key14 = TextDecoder.decode("");
            String key15 = TextDecoder.decode("");
            String key16 = TextDecoder.decode("");
            String key17 = TextDecoder.decode("");
            String key18 = TextDecoder.decode("");
            String key19 = TextDecoder.decode("");
            String key20 = TextDecoder.decode("");
            String key21 = TextDecoder.decode("");
            String key22 = TextDecoder.decode("");
            String key23 = TextDecoder.decode("");
            String key24 = TextDecoder.decode("");
            String key25 = TextDecoder.decode("");
            String key26 = TextDecoder.decode("");
            String key27 = TextDecoder.decode("");
            String key28 = TextDecoder.decode("");
            String key29 = TextDecoder.decode("");
            String key30 = TextDecoder.decode("");
            String key31 = TextDecoder.decode("");
            String key32 = TextDecoder.decode("");
            String key33 = TextDecoder.decode("");
            String key34 = TextDecoder.decode("");
            String key35 = TextDecoder.decode("");
            String key36 = TextDecoder.decode("");
            String key37 = TextDecoder.decode("");
            String key38 = TextDecoder.decode("");
            String key39 = TextDecoder.decode("");
            String key40 = TextDecoder.decode("");
            String key41 = TextDecoder.decode("");
            String key42 = TextDecoder.decode("");
            String key43 = TextDecoder.decode("");
            String key44 = TextDecoder.decode("");
            String key45 = TextDecoder.decode("");
            String key46 = TextDecoder.decode("");
            String key47 = TextDecoder.decode("");
            String key48 = TextDecoder.decode("");
            String key49 = TextDecoder.decode("");
            String key50 = TextDecoder.decode("");
            String key51 = TextDecoder.decode("");
            String key52 = TextDecoder.decode("");
            String key53 = TextDecoder.decode("");
            String key54 = TextDecoder.decode("");
            String key55 = TextDecoder.decode("");
            String key56 = TextDecoder.decode("");
            String key57 = TextDecoder.decode("");
            String key58 = TextDecoder.decode("");
            String key59 = TextDecoder.decode("");
            String key60 = TextDecoder.decode("");
            String key61 = TextDecoder.decode("");
            String key62 = TextDecoder.decode("");
            String key63 = TextDecoder.decode("");
            String key64 = TextDecoder.decode("");
            String key65 = TextDecoder.decode("");
            String key66 = TextDecoder.decode("");
            String key67 = TextDecoder.decode("");
        }
    }

    interface KeyGroupG {
        String key0 = TextDecoder.decode("");

        /**
         * Four nested keys, key0 to key3.
         */
        interface Nested {
            String key0 = TextDecoder.decode("");
            String key1 = TextDecoder.decode("");
            String key2 = TextDecoder.decode("");
            String key3 = TextDecoder.decode("");
        }
    }

    /**
     * Unlike the other groups, KeyGroupH has no Nested interface and holds three keys directly.
     */
    interface KeyGroupH {
        String key0 = TextDecoder.decode("");
        String key1 = TextDecoder.decode("");
        String key2 = TextDecoder.decode("");
    }
}
