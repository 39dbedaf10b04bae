#!/bin/sh
# Makes the back-end stand-in's certificate (stubs/standin.p12) and the clients' trust store
# (stubs/standin-trust.jks, password changeit) with keytool; does nothing when both exist.
# The certificate names every *.example host the app contacts.
set -e
cd "$(dirname "$0")"
[ -f standin.p12 ] && [ -f standin-trust.jks ] && exit 0
rm -f standin.p12 standin-trust.jks standin.crt
NAMES="portal.example live.example media.example app.example news.example v.news.example policy.example share.example v.newsapp.example view.newsapp.example"
SAN=$(for n in $NAMES; do printf 'dns:%s,' "$n"; done | sed 's/,$//')
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=portal.example" \
    -ext "SAN=$SAN" -storetype PKCS12 -keystore standin.p12 -storepass changeit -keypass changeit
keytool -exportcert -rfc -alias standin -keystore standin.p12 -storepass changeit -file standin.crt
keytool -importcert -noprompt -alias standin -file standin.crt -storetype JKS -keystore standin-trust.jks -storepass changeit
rm -f standin.crt
