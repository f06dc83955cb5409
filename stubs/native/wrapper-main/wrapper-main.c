/* Stand-in for the maker's native library "wrapper-main": empty. DLNAConnect loads it only because
 * the real app ships it; every DLNAConnect native lives in the tvconnect stand-in
 * (stubs/native/tvconnect), which JNI finds among the libraries of the same class loader. */
typedef int wrapper_main_empty_stand_in;
