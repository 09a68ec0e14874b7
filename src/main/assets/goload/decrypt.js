
// Decrypts {data-value} (AES-CBC, base64) with the page's body container value as key and its div
// container value as iv; the script's value is the decrypted text.
CryptoJS.AES.decrypt('{data-value}', CryptoJS.enc.Utf8.parse('{body-container}'), {
    iv: CryptoJS.enc.Utf8.parse('{div-container}')
}).toString(CryptoJS.enc.Utf8);
