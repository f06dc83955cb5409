/* Stand-in for the maker's native library "p2p-wrapper-shared": empty. DLNAConnect loads it only
 * because the real app ships it; every DLNAConnect native, the P2P ones included, lives in the
 * tvconnect stand-in (stubs/native/tvconnect), which JNI finds among the libraries of the same
 * class loader. */
typedef int p2p_wrapper_shared_empty_stand_in;
