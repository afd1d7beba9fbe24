#!/bin/sh
# Builds the box SDK's stand-in: libjni from stubs/native/jni.c, and an empty library for each other name MyApplication loads
set -e
inc="$1"
mkdir -p target/native
gcc -shared -fPIC -I"$inc" -I"$inc/linux" stubs/native/jni.c -o target/native/libjni.so
echo "" > target/native/empty.c
for name in gnustl_shared mosquitto jansson utility http_engine http_api mosq_auth_plugin session_signal udt_session smart_comm_client smart_comm_gateway; do
  gcc -shared -fPIC target/native/empty.c -o "target/native/lib$name.so"
done
